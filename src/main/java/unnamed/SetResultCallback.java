/*
 * Completes the held TaskCompletion from a result's status through TaskResults, using TRUE as the
 * value; onNoResult does nothing.
 */
package unnamed;

public final class SetResultCallback extends StatusCallbackStub {
    public final TaskCompletion callback;

    public SetResultCallback(TaskCompletion cb) {
        super();
        callback = cb;
    }

    @Override
    public final void onResult(StatusResult result) {
        TaskResults.setResultOrException(result.status, Boolean.TRUE, callback);
    }

    @Override
    public final void onNoResult() {
    }
}
