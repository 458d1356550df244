// Stub of Play services' per-client connection manager: the client calls run on and its listener registrations by key.
package unnamed;

import java.util.HashMap;

public final class ApiClientHandler {
    public final ApiClient client;
    public final HashMap<ListenerId, ListenerRegistration> listenerRegistrations = new HashMap<>();

    public ApiClientHandler(ApiClient client) {
        this.client = client;
    }
}
