// Stub of Play services' ConnectionTracker: binds and unbinds service connections through the Context.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/**
 * Binds straight through the Context with BIND_AUTO_CREATE and ignores name; Play services'
 * tracker also keeps a record of each connection it binds.
 */
public final class BindingTracker {
    public boolean bindService(Context context, String name, Intent intent, ServiceConnection connection, Executor executor) {
        if (executor == null) {
            return context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        return context.bindService(intent, Context.BIND_AUTO_CREATE, executor, connection);
    }

    public void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
