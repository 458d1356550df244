/*
 * Exercises CallbackBridge in the roles picked by its int argument and the object passed with it.
 * In one role it is a complete listener that answers a settings check through a ResultHolder, in
 * another a failure listener that passes an error code to an ErrorCallback. It can also be a key
 * event reply that hands on the handled flag. Finally, it acts as a factory that invokes a
 * Constructor or, given 1 and a Class, allocates an instance without running one. TaskCompletion
 * supplies the tasks and completes them on demand.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Issue C job 2: CallbackBridge's roles besides the method channel.
@RunWith(RobolectricTestRunner.class)
public class CallbackBridgeRolesTest {
    /**
     * Sets made only in its constructor, so the field shows whether construct ran that
     * constructor.
     */
    public static final class Plain {
        public String made;

        public Plain() {
            made = "by constructor";
        }
    }

    /**
     * Throws from its constructor, so the way construct wraps that failure can be checked.
     */
    public static final class Throwing {
        public Throwing() {
            throw new IllegalStateException("no");
        }
    }

    /**
     * Its no-arg constructor exists but cannot be invoked, which gives an InstantiationException.
     */
    public abstract static class Abstract {
    }

    // Replies that a settings check sends, as "success value" or "error code".
    private static List<String> settingsCheck(TaskCompletion completion) {
        List<String> replies = new ArrayList<>();
        MessageReply reply = new MessageReply() {
            public void success(Object result) { replies.add("success " + result); }
            public void error(String code, String message, Object details) { replies.add("error " + code); }
            public void notImplemented() { replies.add("notImplemented"); }
        };
        // Registered as a complete listener, the bridge answers for success and failure alike;
        // replies collects what it sent.
        completion.task.addOnCompleteListener(new CallbackBridge(0, new ResultHolder(reply)));
        return replies;
    }

    /**
     * Wraps the states in a SettingsResult whose first argument is null.
     */
    private static SettingsResponse response(SettingsStates states) {
        SettingsResponse response = new SettingsResponse();
        response.result = new SettingsResult(null, states);
        return response;
    }

    @Test
    public void locationSettingsCheckAnswersOnceThroughTheTask() {
        TaskCompletion network = new TaskCompletion();
        List<String> replies = settingsCheck(network);
        // With states built from false and true, the reply is success true.
        network.setResult(response(new SettingsStates(false, true)));
        assertEquals(List.of("success true"), replies);

        TaskCompletion none = new TaskCompletion();
        replies = settingsCheck(none);
        // A response with null states still succeeds, answering false.
        none.setResult(response(null));
        assertEquals(List.of("success false"), replies);

        // Both a failed task and a task that succeeds with a null response reply with the code
        // ErrorCodes gives for 3.
        String code = ErrorCodes.toCode(3);
        TaskCompletion failed = new TaskCompletion();
        replies = settingsCheck(failed);
        failed.setException(new IllegalStateException("settings"));
        assertEquals(List.of("error " + code), replies);

        TaskCompletion missing = new TaskCompletion();
        replies = settingsCheck(missing);
        missing.setResult(null);
        assertEquals(List.of("error " + code), replies);
    }

    @Test
    public void lastLocationFailureReportsCodeTwo() {
        int[] codes = {-1};
        TaskCompletion lastLocation = new TaskCompletion();
        // As a failure listener, the bridge passes 2 to the ErrorCallback for a SecurityException.
        // codes starts at -1, so a missing call would show.
        lastLocation.task.addOnFailureListener(new CallbackBridge(0, (ErrorCallback) code -> codes[0] = code));
        lastLocation.setException(new SecurityException("no permission"));
        assertEquals(2, codes[0]);
    }

    @Test
    public void keyEventReplyHandsOnTheHandledFlag() throws Exception {
        List<Boolean> handled = new ArrayList<>();
        // Two bridges nest: the outer one hands the JSON to an inner bridge around the handler. A
        // missing handled key and a null object both come out as false.
        CallbackBridge reply = new CallbackBridge(0, new CallbackBridge(0, (KeyEventResponseHandler) handled::add));
        reply.reply(new JSONObject("{\"handled\":true}"));
        reply.reply(new JSONObject("{}"));
        reply.reply(null);
        assertEquals(List.of(true, false, false), handled);
    }

    @Test
    public void constructBuildsFromConstructorOrClass() throws Exception {
        // Given 0 and a Constructor, construct invokes it, so made is set.
        assertEquals("by constructor", ((Plain) new CallbackBridge(0, Plain.class.getDeclaredConstructor()).construct()).made);
        // Through the allocator no constructor runs, so the field keeps its default.
        assertEquals(null, ((Plain) new CallbackBridge(1, Plain.class).construct()).made);
        try {
            new CallbackBridge(0, Throwing.class.getDeclaredConstructor()).construct();
            fail();
        } catch (RuntimeException e) {
            // A throwing constructor is wrapped in a RuntimeException whose cause carries the
            // constructor's own message.
            assertTrue(e.getMessage().startsWith("Failed to invoke constructor '"));
            assertEquals("no", e.getCause().getMessage());
        }
        try {
            new CallbackBridge(0, Abstract.class.getDeclaredConstructor()).construct();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("' with no args"));
            // For an abstract class, the cause is the InstantiationException raised by reflection,
            // and the message ends with "' with no args".
            assertTrue(e.getCause() instanceof InstantiationException);
        }
        try {
            new CallbackBridge(1, Class.class).construct();
            fail();
        } catch (RuntimeException e) {
            // The allocating route refuses java.lang.Class with a message that suggests
            // registering an InstanceCreator.
            assertTrue(e.getMessage().startsWith("Unable to create instance of class java.lang.Class. Registering an InstanceCreator"));
        }
    }
}
