/*
 * Checks three separate helpers under Robolectric, and the tests share no state. The first covers
 * NotificationManagerCompat posting and cancelling, and its rerouting of notifications that ask
 * for the side channel to SideChannelService. The second covers WindowInsetsWrapper equality. The
 * third covers GnssStatusListener's satellite counts written into GnssState.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.graphics.Insets;
import android.location.GnssStatus;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidPiecesTest {
    @Test
    public void notificationsPostCancelAndSideChannel() {
        Context ctx = RuntimeEnvironment.getApplication();
        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        // Both builders name channel "c", so it is registered with the system manager before
        // anything is posted.
        nm.createNotificationChannel(new NotificationChannel("c", "c", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationManagerCompat compat = new NotificationManagerCompat(ctx);
        Notification plain = new Notification.Builder(ctx, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build();
        compat.postNotification("t", 7, plain);
        assertSame(plain, shadowOf(nm).getNotification("t", 7));
        compat.cancelNotification("t", 7);
        assertEquals(0, shadowOf(nm).size());

        Bundle extras = new Bundle();
        extras.putBoolean("android.support.useSideChannel", true);
        Notification side = new Notification.Builder(ctx, "c").setSmallIcon(android.R.drawable.ic_dialog_info).setExtras(extras).build();
        compat.postNotification("t", 7, plain);
        compat.postNotification("t", 7, side);
        // Nothing is left in the system manager, so posting the side-channel notification under
        // the same tag and id also removed the plain one posted just before.
        assertEquals(0, shadowOf(nm).size());
        SideChannelService service = NotificationManagerCompat.sideChannelManager;
        // The side-channel work runs through the service's handler, so its looper is idled before
        // the queue is read.
        shadowOf(service.handler.getLooper()).idle();
        SideChannelNotificationTask task = service.queue.get(0);
        // The queued task carries the package name, tag and id of the post, compared as one joined
        // string.
        assertEquals(ctx.getPackageName() + " t 7", task.packageName + " " + task.tag + " " + task.id);
        assertSame(side, task.notification);
    }

    /**
     * Only the top inset varies and the bottom stays 48, so two wrappers differ only when the top
     * does.
     */
    private static WindowInsets insets(int top) {
        return new WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, top, 0, 48)).build();
    }

    @Test
    public void windowInsetsWrapperEqualByContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        WindowInsetsWrapper wrapped = WindowInsetsWrapper.toWindowInsetsCompat(view, insets(24));
        WindowInsetsWrapper same = WindowInsetsWrapper.toWindowInsetsCompat(view, insets(24));
        // Equality goes by inset content, not identity. Two separately built wrappers with a top
        // of 24 are equal with equal hashes, while one with a top of 30 is not.
        assertEquals(wrapped, same);
        assertEquals(wrapped.hashCode(), same.hashCode());
        assertNotEquals(wrapped, WindowInsetsWrapper.toWindowInsetsCompat(view, insets(30)));
    }

    @Test
    public void gnssListenerCountsSatellitesAndUsedInFix() {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int svid = 1; svid <= 3; svid++) {
            // svid != 2 leaves satellite 2 as the only one not used in the fix, so of three
            // satellites two count as used.
            builder.addSatellite(GnssStatus.CONSTELLATION_GPS, svid, 30f, 45f, 90f, true, true, svid != 2, false, 0f, false, 0f);
        }
        GnssState state = new GnssState();
        GnssStatusListener listener = new GnssStatusListener(state);
        listener.onSatelliteStatusChanged(builder.build());
        // The same status delivered twice still gives 3 and 2, so each status replaces the counts
        // instead of adding to them.
        listener.onSatelliteStatusChanged(builder.build());
        assertEquals(3.0, state.satelliteCount, 0);
        assertEquals(2.0, state.usedInFixCount, 0);
    }
}
