// Stub of Play services' LocationSettingsResult: the status of a settings check and the location states it found.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Parceled as status then states, each behind an int marker, rather than in Play services'
 * SafeParcelable layout.
 */
public final class SettingsResult implements Parcelable {
    public static final Parcelable.Creator<SettingsResult> CREATOR = new Parcelable.Creator<SettingsResult>() {
        @Override
        public SettingsResult createFromParcel(Parcel parcel) {
            Status status = (Status) ParcelReader.readParcelable(parcel, Status.CREATOR);
            return new SettingsResult(status, (SettingsStates) ParcelReader.readParcelable(parcel, SettingsStates.CREATOR));
        }

        @Override
        public SettingsResult[] newArray(int size) {
            return new SettingsResult[size];
        }
    };

    public final Status status;
    public final SettingsStates states;

    public SettingsResult(Status status, SettingsStates states) {
        this.status = status;
        this.states = states;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ParcelReader.writeParcelable(parcel, status, flags);
        ParcelReader.writeParcelable(parcel, states, flags);
    }
}
