// Stub of Play services' task listener queue: the listeners waiting on a task, each run once when the task is flushed.
package unnamed;

import java.util.ArrayDeque;
import java.util.function.Consumer;

public final class ListenerQueue {
    private final ArrayDeque<Consumer<TaskImpl>> queue = new ArrayDeque<>();

    public void add(Consumer<TaskImpl> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    public void flush(TaskImpl task) {
        while (true) {
            Consumer<TaskImpl> listener;
            synchronized (queue) {
                listener = queue.poll();
            }
            if (listener == null) {
                return;
            }
            listener.accept(task);
        }
    }
}
