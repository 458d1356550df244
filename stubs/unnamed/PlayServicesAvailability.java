// Stub of Play services' GoogleApiAvailability: checks the installed Play services and shows the error notification.
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * Availability here rests only on the package being installed, its version and its enabled flag,
 * with no signature check as in GoogleApiAvailability. So 0 to 3 are the only codes it gives.
 */
public class PlayServicesAvailability {
    public static final String PACKAGE = "com.google.android.gms";
    public static final int NOTIFICATION_ID = 10436;
    public static final String CHANNEL_ID = "play_services_availability";

    // 0 usable, 1 missing, 2 older than minVersion, 3 disabled.
    public int checkAvailability(Context context, int minVersion) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.getLongVersionCode() < minVersion) {
            return 2;
        }
        return info.applicationInfo != null && !info.applicationInfo.enabled ? 3 : 0;
    }

    // The store page for a missing or old Play services, its settings page when disabled, else nothing.
    public Intent getResolutionIntent(int status, Context context, String tag) {
        switch (status) {
            case 1:
            case 2:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)).setPackage("com.android.vending");
            case 3:
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", PACKAGE, null));
            default:
                return null;
        }
    }

    public void showErrorNotification(Context context, int status, PendingIntent intent) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Google Play services", NotificationManager.IMPORTANCE_DEFAULT));
        String text = status == 1 ? "Get Google Play services" : status == 2 ? "Update Google Play services" : status == 3 ? "Enable Google Play services" : "Google Play services is not working";
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(text)
                .setContentText("This app needs Google Play services to work.")
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
