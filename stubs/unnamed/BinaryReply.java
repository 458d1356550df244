// Stub of Flutter's BinaryMessenger.BinaryReply: the encoded reply to one message; null means "not implemented".
package unnamed;

import java.nio.ByteBuffer;

public interface BinaryReply {
    void reply(ByteBuffer reply);
}
