// Stub of Flutter's MethodChannel.MethodCallHandler.
package unnamed;

public interface MessageHandler {
    void onMethodCall(FieldLookup call, MessageReply reply);
}
