// Stub of Flutter's BasicMessageChannel.Reply: receives the reply to a message sent to the Dart side.
package unnamed;

public interface ReplyCallback {
    void reply(Object reply);
}
