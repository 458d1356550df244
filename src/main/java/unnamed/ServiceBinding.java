/*
 * Manages one binding to the service described by config for an owning ServiceBindingManager. It
 * fans connect and disconnect callbacks out to every ServiceConnection in connections while
 * holding the owner's bindings lock. connectionState is 2 when idle, after a failed bind and after
 * a disconnect; it is 3 while a bind is pending and 1 once connected. A successful bind posts a
 * delayed message with what 1 and obj config on the owner's handler, and either callback cancels
 * it.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ServiceBinding implements ServiceConnection {
    public boolean bound;
    public IBinder binder;
    public ComponentName componentName;
    public final ServiceBindingManager owner;
    public final ServiceConfig config;
    public final HashMap connections;
    public int connectionState;

    public ServiceBinding(ServiceBindingManager owner, ServiceConfig config) {
        this.owner = owner;
        this.config = config;
        this.connections = new HashMap<>();
        // Starts in the same state a failed bind or a disconnect returns to.
        this.connectionState = 2;
    }

    public final void bindService(String action, Executor executor) {
        this.connectionState = 3;
        // The current VM policy is saved so the finally block can restore it even if binding
        // throws.
        StrictMode.VmPolicy vmPolicy = StrictMode.getVmPolicy();
        if (Build.VERSION.SDK_INT >= 31) {
            // On API 31 and later, unsafe intent launches are allowed only for the duration of
            // this bind.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(vmPolicy).permitUnsafeIntentLaunch().build());
        }

        try {
            ServiceBindingManager owner = this.owner;
            BindingTracker tracker = owner.connectionTracker;
            Context context = owner.context;
            bound = tracker.bindService(context, action, this.config.buildIntent(context), this, executor);
            if (this.bound) {
                Message msg = this.owner.handler.obtainMessage(1, this.config);
                // The timeout message uses what 1 and the config as obj, the same pair the
                // callbacks pass to removeMessages to cancel it.
                this.owner.handler.sendMessageDelayed(msg, this.owner.bindTimeoutMillis);
            } else {
                // A failed bind resets state to 2 and then unbinds; an IllegalArgumentException
                // from that unbind is ignored.
                this.connectionState = 2;

                try {
                    ServiceBindingManager owner2 = this.owner;
                    owner2.connectionTracker.unbindService(owner2.context, this);
                } catch (IllegalArgumentException e) {
                }
            }
        } finally {
            StrictMode.setVmPolicy(vmPolicy);
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        // A dead binding is handled exactly like a disconnect.
        this.onServiceDisconnected(name);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Holding owner.bindings keeps the connections map, binder and state consistent with other
        // users of that lock.
        synchronized (this.owner.bindings) {
            this.owner.handler.removeMessages(1, this.config);
            this.binder = service;
            this.componentName = name;

            for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
                connection.onServiceConnected(name, service);
            }

            // State becomes 1 only after every registered connection has been told.
            this.connectionState = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        synchronized (this.owner.bindings) {
            this.owner.handler.removeMessages(1, this.config);
            this.binder = null;
            this.componentName = name;

            for (ServiceConnection connection : (Collection<ServiceConnection>) this.connections.values()) {
                connection.onServiceDisconnected(name);
            }
            this.connectionState = 2;
        }
    }
}
