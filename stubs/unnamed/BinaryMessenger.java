// Stub of Flutter's BinaryMessenger: sends encoded messages on named channels and routes incoming ones to the channel's handler.
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryMessenger {
    void send(String channel, ByteBuffer message, IncomingResultHandler callback);

    void setHandler(String channel, IncomingMethodCallHandler handler);
}
