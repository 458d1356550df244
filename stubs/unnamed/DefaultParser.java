// Stub of protobuf-lite's GeneratedMessageLite.DefaultInstanceBasedParser: the parser object a message caches.
package unnamed;

public final class DefaultParser implements MessageParser {
}
