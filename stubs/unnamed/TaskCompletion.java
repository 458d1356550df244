// Stub of Play services' TaskCompletionSource: the producer side that completes its task once.
package unnamed;

public final class TaskCompletion {
    public final TaskImpl task = new TaskImpl();

    public void setResult(Object result) {
        synchronized (task.lock) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.complete = true;
            task.result = result;
        }
        // Runs listeners on this thread, where Play services uses the main thread.
        task.listeners.flush(task);
    }

    public void setException(Exception exception) {
        synchronized (task.lock) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.complete = true;
            task.exception = exception;
        }
        task.listeners.flush(task);
    }
}
