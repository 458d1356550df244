// Stub of Flutter's MethodChannel.IncomingResultHandler: decodes the reply envelope of an outgoing call into its MessageReply.
package unnamed;

import java.nio.ByteBuffer;

public final class IncomingResultHandler implements BinaryReply {
    private final MethodChannel channel;
    private final MessageReply reply;

    // kind tells merged classes apart where they are constructed; this class has one kind.
    public IncomingResultHandler(int kind, MethodChannel channel, MessageReply reply) {
        this.channel = channel;
        this.reply = reply;
    }

    @Override
    public void reply(ByteBuffer reply) {
        if (reply == null) {
            this.reply.notImplemented();
        } else {
            this.channel.codec.decodeEnvelope(reply, this.reply);
        }
    }
}
