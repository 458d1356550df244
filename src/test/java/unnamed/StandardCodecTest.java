package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;
import io.flutter.plugins.sharedpreferences.StringListLookupResultType;
import io.flutter.plugins.sharedpreferences.StringListResult;
import io.flutter.plugins.sharedpreferences.a;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class StandardCodecTest {
    private final a codec = new a() {
    };

    @Test
    public void pluginTypesRoundTripAndOthersGoToTheBaseCodec() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.writeValue(out, StringListLookupResultType.JSON_ENCODED);
        codec.writeValue(out, new SharedPreferencesPigeonOptions("prefs", true));
        codec.writeValue(out, new StringListResult("[\"a\"]", StringListLookupResultType.UNEXPECTED_STRING));
        Map<String, List<Object>> other = Collections.singletonMap("k", Arrays.asList(1, 2L, "v", -1.5, null, false));
        codec.writeValue(out, other);
        assertEquals((byte) 129, out.toByteArray()[0]);

        ByteBuffer in = ByteBuffer.wrap(out.toByteArray());
        assertSame(StringListLookupResultType.JSON_ENCODED, codec.readValue(in));
        assertEquals(Arrays.asList("prefs", true), ((SharedPreferencesPigeonOptions) codec.readValue(in)).toList());
        assertEquals(Arrays.asList("[\"a\"]", StringListLookupResultType.UNEXPECTED_STRING),
                ((StringListResult) codec.readValue(in)).toList());
        assertEquals(other, codec.readValue(in));
        assertFalse(in.hasRemaining());
        assertThrows(IllegalArgumentException.class, () -> codec.readValue(ByteBuffer.wrap(new byte[] {99})));
    }

    @Test
    public void alignsDoublesAndEncodesLargeSizes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.writeValue(out, Arrays.asList(true, 2.0));
        assertArrayEquals(new byte[] {12, 2, 1, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x40}, out.toByteArray());
        assertEquals(Arrays.asList(true, 2.0), codec.readValue(ByteBuffer.wrap(out.toByteArray())));

        String text = String.join("", Collections.nCopies(300, "é"));
        byte[] blob = new byte[70000];
        blob[69999] = 9;
        out.reset();
        codec.writeValue(out, text);
        codec.writeValue(out, blob);
        byte[] bytes = out.toByteArray();
        // 600 UTF-8 bytes: 254 then 16 bits; 70000 bytes: 255 then 32 bits, little-endian.
        assertArrayEquals(new byte[] {7, (byte) 254, 0x58, 0x02}, Arrays.copyOfRange(bytes, 0, 4));
        assertArrayEquals(new byte[] {8, (byte) 255, 0x70, 0x11, 0x01, 0}, Arrays.copyOfRange(bytes, 604, 610));
        ByteBuffer in = ByteBuffer.wrap(bytes);
        assertEquals(text, codec.readValue(in));
        assertArrayEquals(blob, (byte[]) codec.readValue(in));
    }
}
