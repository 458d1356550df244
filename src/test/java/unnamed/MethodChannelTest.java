/*
 * Checks that MethodChannel delivers invokeMethod calls to its handler, and that whichever of
 * success, error or notImplemented the handler uses reaches the caller's MessageReply. The reply
 * has arrived by the time invokeMethod returns, because call reads seen.text right after it.
 * Arguments may be a Map or a JSONObject, and call.get reads a key from either.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import io.flutter.embedding.engine.dart.DartExecutor;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MethodChannelTest {
    /**
     * Records the last reply as one string, so each outcome can be compared as text.
     */
    private static final class Seen implements MessageReply {
        String text;

        @Override
        public void success(Object result) {
            text = "ok " + result;
        }

        @Override
        public void error(String code, String message, Object details) {
            text = "error " + code + " " + message + " " + details;
        }

        @Override
        public void notImplemented() {
            text = "not implemented";
        }
    }

    private final MethodChannel channel = new MethodChannel(new DartExecutor(), "talrerio/native");

    private String call(String method, Object args) {
        Seen seen = new Seen();
        channel.invokeMethod(method, args, seen);
        return seen.text;
    }

    @Test
    public void carriesCallsToTheHandlerAndRepliesBack() throws Exception {
        channel.setMethodCallHandler((call, reply) -> {
            if (call.method.equals("echo")) {
                reply.success(call.get("n"));
            } else if (call.method.equals("fail")) {
                reply.error("E1", "bad", call.get("d"));
            } else {
                reply.notImplemented();
            }
        });
        Map<String, Object> args = new HashMap<>();
        args.put("n", 5);
        assertEquals("ok 5", call("echo", args));
        assertEquals("ok x", call("echo", new JSONObject().put("n", "x")));
        // The details list reaches the reply with its elements 1 and 2.5 as given.
        assertEquals("error E1 bad [1, 2.5]", call("fail", new JSONObject().put("d", Arrays.asList(1L, 2.5))));
        // A null argument is accepted when the handler does not read it.
        assertEquals("not implemented", call("other", null));
    }

    @Test
    public void handlerFailuresBecomeErrorReplies() {
        channel.setMethodCallHandler((call, reply) -> reply.success(call.get("n")));
        // A string argument makes call.get fail inside the handler. The channel turns that failure
        // into an error reply with code "error" and a null message and details, instead of letting
        // it escape.
        assertEquals("error error null null", call("echo", "not a map"));
        // Outside the channel, the same non-map argument throws ClassCastException straight from
        // get.
        assertThrows(ClassCastException.class, () -> new MethodCall(7, "m").get("n"));
    }
}
