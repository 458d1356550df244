// Stub of Play services' LocationSettingsStates: whether GPS and network location can be used.
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Keeps two of LocationSettingsStates' six states, parceled as plain ints rather than in its
 * SafeParcelable layout.
 */
public final class SettingsStates implements Parcelable {
    public static final Parcelable.Creator<SettingsStates> CREATOR = new Parcelable.Creator<SettingsStates>() {
        @Override
        public SettingsStates createFromParcel(Parcel parcel) {
            return new SettingsStates(parcel.readInt() != 0, parcel.readInt() != 0);
        }

        @Override
        public SettingsStates[] newArray(int size) {
            return new SettingsStates[size];
        }
    };

    public final boolean gpsUsable;
    public final boolean networkUsable;

    public SettingsStates(boolean gpsUsable, boolean networkUsable) {
        this.gpsUsable = gpsUsable;
        this.networkUsable = networkUsable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(gpsUsable ? 1 : 0);
        parcel.writeInt(networkUsable ? 1 : 0);
    }
}
