// Stub of Geolocator's location-settings check state: holds the method-channel result that the check answers.
package unnamed;

public final class ResultHolder {
    public final Object result;

    public ResultHolder(Object result) {
        this.result = result;
    }
}
