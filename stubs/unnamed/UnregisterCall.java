// Stub of Play services' unregister RemoteCall: the call that takes a listener off the client.
package unnamed;

import android.os.RemoteException;

public interface UnregisterCall {
    void accept(ApiClient client, TaskCompletion source) throws RemoteException;
}
