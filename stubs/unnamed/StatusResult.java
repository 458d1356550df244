// Stub of Play services' status-only Result: the Status a call ended with.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusResult {
    public final Status status;

    public StatusResult(Status status) {
        this.status = status;
    }
}
