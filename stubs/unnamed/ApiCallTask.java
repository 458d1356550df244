// Stub of Play services' queued API call: what the connection manager runs on a client and tells of failure.
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCallTask {
    // The status code Play services gives a call that broke on a RemoteException.
    public static final int REMOTE_EXCEPTION = 19;

    public final int type;

    public ApiCallTask(int type) {
        this.type = type;
    }

    public static Status statusFromRemoteException(RemoteException exception) {
        return new Status(REMOTE_EXCEPTION, exception.getClass().getSimpleName() + ": " + exception.getLocalizedMessage());
    }

    public abstract boolean isApplicable(ApiClientHandler handler);

    public abstract ApiFeature[] getRequiredFeatures(ApiClientHandler handler);

    public abstract void onFailure(Status status);

    public abstract void onException(Exception exception);

    public abstract void run(ApiClientHandler handler) throws DeadObjectException;

    public abstract void trackResult(RemoteOperation dispatcher, boolean x);
}
