// Stub of Play services' TaskUtil: completes a task from a call's Status.
package unnamed;

import com.google.android.gms.common.api.Status;

public final class TaskResults {
    private TaskResults() {
    }

    public static void setResultOrException(Status status, Object result, TaskCompletion source) {
        if (status.isSuccess()) {
            source.setResult(result);
        } else {
            source.setException(new ApiFailure(status));
        }
    }
}
