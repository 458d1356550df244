// Stub of Flutter's DartExecutor as a BinaryMessenger: a loopback with no Dart VM, so a message sent on a channel goes to the handler set for that channel and its reply comes back to the sender.
package io.flutter.embedding.engine.dart;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import unnamed.BinaryMessenger;
import unnamed.BinaryReply;
import unnamed.IncomingMethodCallHandler;
import unnamed.IncomingResultHandler;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, IncomingMethodCallHandler> handlers = new HashMap<>();

    @Override
    public void send(String channel, ByteBuffer message, IncomingResultHandler callback) {
        IncomingMethodCallHandler handler = this.handlers.get(channel);
        if (handler == null) {
            // Nobody listens on the channel: the sender gets the empty (not implemented) reply.
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        // Buffers come from the codec ready to read, so they are handed on as they are.
        handler.onMessage(message, reply -> {
            if (callback != null) {
                callback.reply(reply);
            }
        });
    }

    @Override
    public void setHandler(String channel, IncomingMethodCallHandler handler) {
        if (handler == null) {
            this.handlers.remove(channel);
        } else {
            this.handlers.put(channel, handler);
        }
    }
}
