// Stub of Play services' status callback: told the result of a call that reports only a Status, or that none came.
package unnamed;

public abstract class StatusCallbackStub {
    public abstract void onResult(StatusResult result);

    public abstract void onNoResult();
}
