// Stub of GooglePlayServicesUtil's version constant: the Play services version the client was built against.
package unnamed;

public final class ServicesUtil {
    public static final int version = PlayServicesVersion.minVersion;

    private ServicesUtil() {
    }
}
