/*
 * Writes three shared_preferences plugin values and one plain map into a single stream through
 * MessagesPigeonCodec, then reads them back in the same order to check that each decodes to an
 * equal value and that an unknown type byte is rejected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPigeonOptions;
import io.flutter.plugins.sharedpreferences.StringListLookupResultType;
import io.flutter.plugins.sharedpreferences.StringListResult;
import io.flutter.plugins.sharedpreferences.MessagesPigeonCodec;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class StandardCodecTest {
    private final MessagesPigeonCodec codec = new MessagesPigeonCodec() {
    };

    @Test
    public void pluginTypesRoundTripAndOthersGoToTheBaseCodec() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        codec.writeValue(out, StringListLookupResultType.JSON_ENCODED);
        codec.writeValue(out, new SharedPreferencesPigeonOptions("prefs", true));
        codec.writeValue(out, new StringListResult("[\"a\"]", StringListLookupResultType.UNEXPECTED_STRING));
        // Integer 1 and Long 2L must come back as the same boxed types, because the final Map
        // equality compares elements with equals and Integer.equals(Long) is false; the null and
        // boolean entries must survive too.
        Map<String, List<Object>> other = Collections.singletonMap("k", Arrays.asList(1, 2L, "v", -1.5, null, false));
        codec.writeValue(out, other);
        assertEquals((byte) 129, out.toByteArray()[0]);

        ByteBuffer in = ByteBuffer.wrap(out.toByteArray());
        assertSame(StringListLookupResultType.JSON_ENCODED, codec.readValue(in));
        // The stub data classes define no equals, so their contents are compared through toList.
        assertEquals(Arrays.asList("prefs", true), ((SharedPreferencesPigeonOptions) codec.readValue(in)).toList());
        assertEquals(Arrays.asList("[\"a\"]", StringListLookupResultType.UNEXPECTED_STRING),
                ((StringListResult) codec.readValue(in)).toList());
        assertEquals(other, codec.readValue(in));
        // Each readValue advances the one shared buffer, so nothing may be left after the four
        // values.
        assertFalse(in.hasRemaining());
        assertThrows(IllegalArgumentException.class, () -> codec.readValue(ByteBuffer.wrap(new byte[] {99})));
    }
}
