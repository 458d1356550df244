// Stub of protobuf-lite's GeneratedMessageLite.Builder: a builder holding its message type's default instance.
package unnamed;

public abstract class LiteBuilder {
    public final LiteMessage delegate;

    protected LiteBuilder(LiteMessage delegate) {
        this.delegate = delegate;
    }

    public LiteBuilder copy() {
        return this.delegate.createBuilder();
    }
}
