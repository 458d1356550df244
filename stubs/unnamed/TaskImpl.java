// Stub of Play services' Task implementation: completes once with a result or an exception and then tells its listeners.
package unnamed;

public final class TaskImpl extends PendingTask {
    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    public boolean complete;
    public Object result;
    public Exception exception;

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // Play services throws RuntimeExecutionException, a RuntimeException subclass,
                // here; this stub throws a plain RuntimeException.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public TaskImpl addOnCompleteListener(CompletionListener listener) {
        // Play services would post this to the main thread.
        listeners.add(task -> listener.onComplete(task));
        flushIfComplete();
        return this;
    }

    public TaskImpl addOnFailureListener(FailureListener listener) {
        listeners.add(task -> {
            if (task.exception != null) {
                listener.onFailure(task.exception);
            }
        });
        flushIfComplete();
        return this;
    }

    private void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }
}
