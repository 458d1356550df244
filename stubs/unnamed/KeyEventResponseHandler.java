// Stub of Flutter's KeyEventChannel.EventResponseHandler: told whether the Dart side handled a key event.
package unnamed;

public interface KeyEventResponseHandler {
    void onKeyEventHandled(boolean handled);
}
