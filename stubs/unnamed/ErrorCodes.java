// Stub of Geolocator's ErrorCodes: the code string and description reported for an error number.
package unnamed;

public final class ErrorCodes {
    private static final String[] CODES = {"ACTIVITY_MISSING", "PERMISSION_DENIED", "POSITION_UNAVAILABLE", "LOCATION_SETTINGS_UNKNOWN"};
    private static final String[] DESCRIPTIONS = {
        "No activity is attached to run the request.",
        "Location permission was not granted.",
        "The device position could not be read.",
        "The location settings could not be checked."};

    private ErrorCodes() {
    }

    public static String toCode(int error) {
        return CODES[error];
    }

    public static String toDescription(int error) {
        return DESCRIPTIONS[error];
    }
}
