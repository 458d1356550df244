/*
 * Binder callback that takes one incoming transaction from the location service and completes a
 * TaskCompletion from it. The constructor picks the interface name by whether type is 1, while
 * onTransact branches on whether type is 0. Type 0 reads a SettingsResult and wraps it in a
 * SettingsResponse; other types read a Status followed by a Location.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public final class LocationCallbackStub extends BinderStub {
    public final TaskCompletion callback;
    public final int type;

    public LocationCallbackStub(int type, TaskCompletion callback) {
        super(type == 1 ? "com.google.android.gms.location.internal.ILocationStatusCallback" : "com.google.android.gms.location.internal.ISettingsCallbacks", 2);
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final boolean onTransact(Parcel parcel, int code) {
        switch (this.type) {
            case 0:
                if (code == 1) {
                    SettingsResult settingsResult = (SettingsResult) ParcelReader.readParcelable(parcel, SettingsResult.CREATOR);
                    ParcelReader.checkEnd(parcel);
                    // The status nested in the settings result decides, through
                    // setResultOrException, whether the response or an error completes the task.
                    Status status = settingsResult.status;
                    SettingsResponse response = new SettingsResponse();
                    response.result = settingsResult;
                    TaskResults.setResultOrException(status, response, this.callback);
                    return true;
                }
                return false;
            default:
                if (code == 1) {
                    Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
                    Location location = (Location) ParcelReader.readParcelable(parcel, Location.CREATOR);
                    ParcelReader.checkEnd(parcel);
                    TaskResults.setResultOrException(status, location, this.callback);
                    return true;
                }
                return false;
        }
    }
}
