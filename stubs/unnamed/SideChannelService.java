// Stub of AndroidX NotificationManagerCompat.SideChannelManager: queues side-channel tasks on its own thread.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SideChannelService implements Handler.Callback {
    public final Context context;
    public final Handler handler;
    // Tasks waiting for a side-channel listener (none is bound here).
    public final List<SideChannelNotificationTask> queue = Collections.synchronizedList(new ArrayList<>());

    public SideChannelService(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 0) {
            return false;
        }
        this.queue.add((SideChannelNotificationTask) msg.obj);
        return true;
    }
}
