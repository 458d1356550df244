// Stub of Flutter's MethodChannel.IncomingMethodCallHandler: decodes an incoming call, runs the handler and encodes its one reply.
package unnamed;

import java.nio.ByteBuffer;

public final class IncomingMethodCallHandler {
    private final MethodChannel channel;
    private final MethodCallHandler handler;

    // kind tells merged classes apart where they are constructed; this class has one kind.
    public IncomingMethodCallHandler(int kind, MethodChannel channel, MethodCallHandler handler) {
        this.channel = channel;
        this.handler = handler;
    }

    public void onMessage(ByteBuffer message, BinaryReply reply) {
        MethodCodec codec = this.channel.codec;
        MethodCall call = codec.decodeCall(message);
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
            // A thrown RuntimeException gets an "error" reply without stack trace, or is rethrown
            // if a reply already went out; Flutter logs it and replies with its stack trace.
            if (replied[0]) {
                throw e;
            }
            result.error("error", e.getMessage(), null);
        }
    }
}
