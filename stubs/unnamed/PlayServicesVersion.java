// Stub of Play services' client version constant: the lowest Play services version this client works with.
package unnamed;

public final class PlayServicesVersion {
    public static final int minVersion = 12451000;

    private PlayServicesVersion() {
    }
}
