// Stub of Flutter's MethodChannel.IncomingResultHandler: decodes the reply envelope of an outgoing call into its MessageReply.
package unnamed;

import java.nio.ByteBuffer;

public final class ReplyHandler implements BinaryReply {
    private final MessageChannel channel;
    private final MessageReply reply;

    // kind is the merged-class tag the first commit passes; this class has one kind.
    public ReplyHandler(int kind, MessageChannel channel, MessageReply reply) {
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
