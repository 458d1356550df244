// Stub of Play services' RegistrationMethods builder: the register and unregister calls of one listener.
package unnamed;

public final class RegistrationCalls {
    public final RemoteOperation registerCall;
    public final UnregisterCall unregisterCall;

    public RegistrationCalls(RemoteOperation registerCall, UnregisterCall unregisterCall) {
        this.registerCall = registerCall;
        this.unregisterCall = unregisterCall;
    }
}
