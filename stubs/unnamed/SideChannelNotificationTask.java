// Stub of AndroidX NotificationManagerCompat.NotifyTask: a notification bound for a side-channel listener.
package unnamed;

import android.app.Notification;

public final class SideChannelNotificationTask {
    public final String packageName;
    public final int id;
    public final String tag;
    public final Notification notification;

    public SideChannelNotificationTask(String packageName, int id, String tag, Notification notification) {
        this.packageName = packageName;
        this.id = id;
        this.tag = tag;
        this.notification = notification;
    }
}
