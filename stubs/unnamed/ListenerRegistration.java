// Stub of Play services' RegistrationMethods: the register and unregister methods of one held listener.
package unnamed;

import android.os.RemoteException;

/**
 * Both methods only forward to the given calls; the holder is stored but never read here, while
 * Play services' methods also report the listener's key.
 */
public final class ListenerRegistration {
    public final RemoteOperation registerMethod;
    public final RemoteOperation unregisterMethod;

    public ListenerRegistration(RegistrationCalls methods, ListenerBox holder) {
        this.registerMethod = new RemoteOperation(methods, holder) {
            @Override
            public void accept(ApiClient client, TaskCompletion source) throws RemoteException {
                methods.registerCall.accept(client, source);
            }
        };
        this.unregisterMethod = new RemoteOperation(methods, holder) {
            @Override
            public void accept(ApiClient client, TaskCompletion source) throws RemoteException {
                methods.unregisterCall.accept(client, source);
            }
        };
    }
}
