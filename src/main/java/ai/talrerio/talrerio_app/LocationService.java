/*
 * onStartCommand posts an ongoing low-importance notification, promotes the service to the
 * foreground with it, and then registers this service as the listener on each location provider
 * enabled at that moment. onDestroy unregisters it. The fixes that arrive are not used here;
 * requesting them is the whole job. Nothing binds to the service.
 */
package ai.talrerio.talrerio_app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;

// Foreground service that keeps location updates coming from the enabled providers while it runs,
// so the last known location the call screen records is fresh.
public final class LocationService extends Service implements LocationListener {
    /**
     * Id of the ongoing notification; starting again with the same id replaces the notification
     * instead of adding a second one.
     */
    public static final int NOTIFICATION_ID = 4401;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder = new Notification.Builder(this);
        // From API 26 a notification needs a channel; creating one with an existing id makes no
        // new channel, so every start can do it.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel("location", getString(R.string.channel_location), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, "location");
        }
        Notification notification = builder
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle(getString(R.string.location_tracking))
                .setOngoing(true)
                .build();
        // API 29 and later take a foreground service type, and this one declares location.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        LocationManager locations = getSystemService(LocationManager.class);
        if (locations != null) {
            // Only providers enabled now are registered; one switched on later is not picked up
            // until the service starts again. Updates come no more often than every 60 s and 50 m
            // of movement, delivered on the main thread.
            for (String provider : locations.getProviders(true)) {
                // A missing permission or an unknown provider skips just that provider, so the
                // others still register.
                try {
                    locations.requestLocationUpdates(provider, 60000L, 50f, this, Looper.getMainLooper());
                } catch (SecurityException | IllegalArgumentException e) {
                }
            }
        }
        // START_STICKY lets the system recreate the service after killing it; the intent may then
        // be null, which is harmless because it is never read.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        LocationManager locations = getSystemService(LocationManager.class);
        if (locations != null) {
            locations.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
