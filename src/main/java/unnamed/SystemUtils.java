/*
 * Static helpers for posting or clearing the missed-calls notification and for starting a service
 * in the foreground. The notification always uses one fixed id, so each post replaces the one
 * before it, and a count of zero removes it.
 */
package unnamed;

import ai.talrerio.talrerio_app.MainActivity;
import ai.talrerio.talrerio_app.R;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public final class SystemUtils {
    public static final int MISSED_CALLS_ID = 4301;

    private SystemUtils() {
    }

    // A count above 0 posts the missed-calls notification carrying that number; 0 cancels it.
    public static void showMissedBadge(Context context, int count, String title, String body) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager == null) {
            return;
        }
        // Negative counts are treated the same as 0 and cancel the notification.
        if (count <= 0) {
            manager.cancel(MISSED_CALLS_ID);
            return;
        }
        Notification.Builder builder = new Notification.Builder(context);
        // From API 26 a notification needs a channel; creating a channel whose id already exists
        // is allowed, so this runs on every post.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("missed_calls", context.getString(R.string.channel_missed_calls), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "missed_calls");
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent that opens the
        // main screen in a new task. FLAG_IMMUTABLE is required when targeting API 31 or later.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = builder
                .setSmallIcon(android.R.drawable.sym_call_missed)
                .setContentTitle(title)
                .setContentText(body)
                .setNumber(count)
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        manager.notify(MISSED_CALLS_ID, notification);
    }

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
