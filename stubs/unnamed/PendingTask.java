// Stub of Play services' Task: the result of an asynchronous call.
package unnamed;

public abstract class PendingTask {
    public abstract boolean isSuccessful();

    public abstract Object getResult();
}
