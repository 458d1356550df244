// Stub of Play services' ListenerHolder: a listener and the key it is registered under; both cleared when it is unregistered.
package unnamed;

public final class ListenerBox {
    public Object listener;
    public ListenerId key;

    public ListenerBox(Object listener, String tag) {
        this.listener = listener;
        this.key = new ListenerId(listener, tag);
    }
}
