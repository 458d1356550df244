// Stub of protobuf-lite's GeneratedMessageLite.Builder: a builder holding its message type's default instance.
package unnamed;

public abstract class ObjectWrapper {
    public final Callback delegate;

    protected ObjectWrapper(Callback delegate) {
        this.delegate = delegate;
    }

    public ObjectWrapper copy() {
        return this.delegate.createBuilder();
    }
}
