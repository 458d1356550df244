// Stub of Flutter's MethodChannel.IncomingMethodCallHandler: decodes an incoming call, runs the handler and encodes its one reply.
package unnamed;

import java.nio.ByteBuffer;

public final class HandlerTask {
    private final MessageChannel channel;
    private final MessageHandler handler;

    // kind is the merged-class tag the first commit passes; this class has one kind.
    public HandlerTask(int kind, MessageChannel channel, MessageHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    public void onMessage(ByteBuffer message, BinaryReply reply) {
        MessageCodecHolder codec = this.channel.codec;
        FieldLookup call = codec.decodeCall(message);
        boolean[] replied = new boolean[1];
        MessageReply result = new MessageReply() {
            private void send(ByteBuffer envelope) {
                if (replied[0]) {
                    throw new IllegalStateException("Reply already submitted");
                }
                replied[0] = true;
                reply.reply(envelope);
            }

            @Override
            public void success(Object value) {
                send(codec.encodeSuccess(value));
            }

            @Override
            public void error(String code, String errorMessage, Object details) {
                send(codec.encodeError(code, errorMessage, details));
            }

            @Override
            public void notImplemented() {
                send(null);
            }
        };
        try {
            this.handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            if (replied[0]) {
                throw e;
            }
            result.error("error", e.getMessage(), null);
        }
    }
}
