/*
 * Parses hand-built protobuf wire bytes into VersionMessage and KeyFormat, checking the values
 * read, the skipping of unknown fields and the errors on malformed input. NONE, the empty
 * extension registry, is passed to every parse. Builders are also checked: clone copies a builder
 * while the copy shares its delegate message.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;
import java.lang.reflect.Field;
import org.junit.Test;

public class ProtoMessagesTest {
    private static final ExtensionRegistryLite NONE = ExtensionRegistryLite.getEmptyRegistry();

    /**
     * Takes ints so bytes above 0x7F can be written without casts; each is narrowed to a byte,
     * keeping its low eight bits.
     */
    private static ByteString wire(int... bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) bytes[i];
        }
        return ByteString.copyFrom(out);
    }

    @Test
    public void parsesFieldsAndBuildsFromDefaultInstances() throws Exception {
        VersionMessage version = VersionMessage.parseFrom(wire(0x08, 0xAC, 0x02), NONE);
        // The value is read through the private version_ field by reflection.
        Field field = VersionMessage.class.getDeclaredField("version_");
        field.setAccessible(true);
        assertEquals(300, field.get(version));

        // keySize 32, then params holding a field KeyParams doesn't know.
        KeyFormat format = KeyFormat.parseFrom(wire(0x08, 0x20, 0x12, 0x02, 0x28, 0x07), NONE);
        assertEquals(32, format.getKeySize());
        // Even when the nested params hold only an unknown field, parsing makes a new KeyParams
        // instead of using the default instance.
        assertNotSame(KeyParams.getDefaultInstance(), format.getParams());
        assertTrue(format.getParams() instanceof KeyParams);

        KeyFormat empty = KeyFormat.parseFrom(ByteString.EMPTY, NONE);
        assertEquals(0, empty.getKeySize());
        // With no bytes at all, the key size is 0 and params is the shared default instance.
        assertSame(KeyParams.getDefaultInstance(), empty.getParams());

        MessageBuilder builder = KeyFormat.newBuilder();
        MessageBuilder copy = (MessageBuilder) builder.clone();
        assertNotSame(builder, copy);
        // clone gives a new builder, but the copy shares the same delegate object.
        assertSame(builder.getDelegate(), copy.getDelegate());
        assertTrue(builder.getDelegate() instanceof KeyFormat);
        // createBuilder on the default instance uses that instance itself as its delegate.
        assertSame(VersionMessage.getDefaultInstance(), VersionMessage.getDefaultInstance().createBuilder().delegate);
    }

    @Test
    public void skipsUnknownFieldsAndFieldsOfAnotherWireType() throws Exception {
        // field 1 as bytes, unknown field 9 "hi", unknown fixed32 field 10, then field 1 = 32.
        KeyFormat format = KeyFormat.parseFrom(
                wire(0x0A, 0x01, 0x05, 0x4A, 0x02, 'h', 'i', 0x55, 1, 2, 3, 4, 0x08, 0x20), NONE);
        // Field 1 sent with the length-delimited wire type is not taken as the key size, so only
        // the later varint sets it to 32.
        assertEquals(32, format.getKeySize());
    }

    @Test
    public void badBytesThrow() {
        int[][] bad = {
            {0x08, 0x80},       // varint cut short
            {0x00},             // field number 0
            {0x12, 0x05, 0x28}, // nested message longer than the input
            {0x0C},             // group start never ended
        };
        for (int[] bytes : bad) {
            // Each malformed input must throw InvalidProtocolBufferException rather than return a
            // partial message.
            assertThrows(InvalidProtocolBufferException.class, () -> KeyFormat.parseFrom(wire(bytes), NONE));
        }
    }
}
