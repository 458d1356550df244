// Stub of Play services' OnCompleteListener: told when a task completes, successfully or not.
package unnamed;

public interface CompletionListener {
    void onComplete(PendingTask task);
}
