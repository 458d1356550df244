// Stub of Play services' ListenerHolder.ListenerKey: the same listener object under the same tag is the same key.
package unnamed;

import java.util.Objects;

public final class ListenerId {
    public final Object listener;
    public final String tag;

    public ListenerId(Object listener, String tag) {
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListenerId && ((ListenerId) other).listener == listener && Objects.equals(((ListenerId) other).tag, tag);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + Objects.hashCode(tag);
    }
}
