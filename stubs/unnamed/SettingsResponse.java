// Stub of Play services' LocationSettingsResponse: the response a settings check's task completes with.
package unnamed;

public final class SettingsResponse {
    public SettingsResult result;
}
