// Stub of Play services' GmsClientSupervisor: the shared service bindings, the tracker that binds them and the bind timeout.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public final class ServiceBindingManager {
    public final HashMap<ServiceConfig, ServiceBinding> bindings = new HashMap<>();
    public final Context context;
    public final Handler handler;
    public final BindingTracker connectionTracker = new BindingTracker();
    public final long bindTimeoutMillis = 5000;

    public ServiceBindingManager(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(context.getMainLooper(), this::handleMessage);
    }

    // Message 1: a bind of that config did not connect in time; its connections are told it is gone.
    private boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        synchronized (bindings) {
            ServiceBinding binding = bindings.get(message.obj);
            if (binding != null && binding.connectionState == 3) {
                binding.onServiceDisconnected(binding.componentName);
            }
        }
        return true;
    }
}
