/*
 * Checks which notification, if any, AvailabilityHandler posts under
 * PlayServicesAvailability.NOTIFICATION_ID for different installed versions of the Play services
 * package. Each test installs the package or leaves it out, sends message 1 and idles the main
 * looper so the handler runs. It then reads the notification back.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AvailabilityHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A null version leaves the package uninstalled; any other value installs it with that long
     * version code.
     */
    private Notification check(Long installedVersion) {
        if (installedVersion != null) {
            PackageInfo info = new PackageInfo();
            info.packageName = PlayServicesAvailability.PACKAGE;
            info.setLongVersionCode(installedVersion);
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        new AvailabilityHandler(new PlayServicesAvailability(), app).sendEmptyMessage(1);
        // The message is handled only when the main looper runs, so without this idle the lookup
        // would happen before anything was posted.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(PlayServicesAvailability.NOTIFICATION_ID);
    }

    @Test
    public void missingPlayServicesPostsTheErrorNotification() {
        Notification notification = check(null);
        assertEquals("Get Google Play services", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(notification.contentIntent);
    }

    @Test
    public void tooOldPlayServicesPostsTheUpdateNotification() {
        Notification notification = check((long) PlayServicesVersion.minVersion - 1);
        assertEquals("Update Google Play services", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void usablePlayServicesPostsNothing() {
        // This is the boundary: minVersion - 1 counts as too old, while minVersion itself posts
        // nothing.
        assertNull(check((long) PlayServicesVersion.minVersion));
    }
}
