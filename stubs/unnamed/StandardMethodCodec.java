// Stub of Flutter's StandardMethodCodec: a call is [method, arguments], a reply is 0 + result or 1 + code, message, details, over StandardMessageCodec.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec(new StandardMessageCodec());
    public final StandardMessageCodec messageCodec;

    public StandardMethodCodec(StandardMessageCodec messageCodec) {
        this.messageCodec = messageCodec;
    }

    // Buffers come back ready to read: position 0, limit at the end of the encoded bytes.
    @Override
    public ByteBuffer encode(MethodCall call) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        this.messageCodec.writeValue(stream, call.method);
        this.messageCodec.writeValue(stream, call.arguments);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public MethodCall decodeCall(ByteBuffer message) {
        Object method = this.messageCodec.readValue(message);
        Object arguments = this.messageCodec.readValue(message);
        if (!(method instanceof String) || message.hasRemaining()) {
            throw new IllegalArgumentException("Method call corrupted");
        }
        return new MethodCall(arguments, (String) method);
    }

    @Override
    public ByteBuffer encodeSuccess(Object result) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(0);
        this.messageCodec.writeValue(stream, result);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    @Override
    public ByteBuffer encodeError(String code, String message, Object details) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(1);
        this.messageCodec.writeValue(stream, code);
        this.messageCodec.writeValue(stream, message);
        this.messageCodec.writeValue(stream, details);
        return ByteBuffer.wrap(stream.toByteArray());
    }

    /**
     * Flutter's decodeEnvelope returns the result and throws FlutterException for an error
     * envelope; this stub instead hands both to the reply callback and throws only when the bytes
     * are corrupted.
     */
    @Override
    public void decodeEnvelope(ByteBuffer envelope, MessageReply reply) {
        byte flag = envelope.get();
        if (flag == 0) {
            Object result = this.messageCodec.readValue(envelope);
            if (!envelope.hasRemaining()) {
                reply.success(result);
                return;
            }
        } else if (flag == 1) {
            Object code = this.messageCodec.readValue(envelope);
            Object message = this.messageCodec.readValue(envelope);
            Object details = this.messageCodec.readValue(envelope);
            if (code instanceof String && (message == null || message instanceof String) && !envelope.hasRemaining()) {
                reply.error((String) code, (String) message, details);
                return;
            }
        }
        throw new IllegalArgumentException("Envelope corrupted");
    }
}
