// Stub of protobuf-lite's Parser: the type of a message's cached PARSER (parsing itself goes through LiteMessage.parseMessage).
package unnamed;

public interface MessageParser {
}
