/*
 * Posts and cancels notifications by tag and id. A notification whose extras set the side-channel
 * flag is queued as a task on one shared SideChannelService, and any copy with the same tag and id
 * is cancelled in the system manager; other notifications are posted directly.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.BaseBundle;

import java.util.HashSet;

public final class NotificationManagerCompat {
   public static final Object listenerLock = new Object();
   public static HashSet<String> enabledListeners = new HashSet<>();
   public static String cachedPackage;
   public static final Object sideChannelLock = new Object();
   public static SideChannelService sideChannelManager;
   public final Context context;
   public final NotificationManager notificationManager;

   public NotificationManagerCompat(Context context) {
      this.context = context;
      // The string "notification" is the system notification service name, so the result is cast
      // to NotificationManager.
      this.notificationManager = (NotificationManager)context.getSystemService("notification");
   }

   public final void cancelNotification(String tag, int id) {
      this.notificationManager.cancel(tag, id);
   }

   public final void postNotification(String tag, int id, Notification notification) {
      BaseBundle extras = notification.extras;
      if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
         SideChannelNotificationTask task = new SideChannelNotificationTask(this.context.getPackageName(), id, tag, notification);
         // The lock makes all instances share one lazily created service, which is built on the
         // application context rather than the caller's.
         synchronized(sideChannelLock) {
            if (sideChannelManager == null) {
               sideChannelManager = new SideChannelService(this.context.getApplicationContext());
            }

            sideChannelManager.handler.obtainMessage(0, task).sendToTarget();
         }

         // The side-channel path cancels instead of posting, so the notification does not also
         // appear through the system manager.
         this.notificationManager.cancel(tag, id);
      } else {
         this.notificationManager.notify(tag, id, notification);
      }

   }
}
