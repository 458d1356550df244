// Stub of Flutter's MethodChannel.Result: the one reply a method call gets.
package unnamed;

public interface MessageReply {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
