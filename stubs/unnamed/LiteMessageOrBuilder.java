// Stub of protobuf-lite's MessageLiteOrBuilder: gives the message type's default instance.
package unnamed;

public interface LiteMessageOrBuilder {
    LiteMessage getDelegate();
}
