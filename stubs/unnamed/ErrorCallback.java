// Stub of Geolocator's ErrorCallback: receives the error code of a failed location request.
package unnamed;

public interface ErrorCallback {
    void onError(int code);
}
