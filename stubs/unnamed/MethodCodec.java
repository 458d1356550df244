// Stub of Flutter's MethodCodec: method calls and their reply envelopes to and from bytes.
package unnamed;

import java.nio.ByteBuffer;

public interface MethodCodec {
    ByteBuffer encode(MethodCall call);

    MethodCall decodeCall(ByteBuffer message);

    ByteBuffer encodeSuccess(Object result);

    ByteBuffer encodeError(String code, String message, Object details);

    // Hands a success envelope's result to reply.success, an error envelope's parts to reply.error.
    void decodeEnvelope(ByteBuffer envelope, MessageReply reply);
}
