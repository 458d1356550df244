// Stub of Play services' RemoteCall and RegisterListenerMethod: a call made on the client; a registration's methods also hold their calls and the listener holder.
package unnamed;

import android.os.RemoteException;

public abstract class RemoteOperation {
    public final Object calls;
    public final Object holder;

    public RemoteOperation(Object calls, Object holder) {
        this.calls = calls;
        this.holder = holder;
    }

    public abstract void accept(ApiClient client, TaskCompletion source) throws RemoteException;
}
