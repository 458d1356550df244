/*
 * Robolectric tests that drive the in-call service and call screen with real Call objects. Each
 * Call's Telecom adapter is a proxy that logs every request into the telecom list, so assertions
 * compare strings such as "answerCall[c1, 0]". call() builds a call, screen() hands calls to the
 * service and then launches the activity, and move() changes a call's state and fires its
 * callbacks. reset() clears CallController's shared static fields after each test, because every
 * screen reads them. Small content providers and a local HTTP server supply contact rows, call-log
 * rows and team-context replies.
 */
package ai.talrerio.talrerio_app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.TextView;

import com.android.internal.telecom.IInCallAdapter;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInCallService;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CallController;
import unnamed.TalreRioPrefs;

@RunWith(RobolectricTestRunner.class)
public class InCallTest {
    /**
     * The digits of NUM without the plus sign; the battery and location preference keys are built
     * as "bat_" + DIGITS and "loc_" + DIGITS.
     */
    static final String NUM = "+8801711000001";
    static final String DIGITS = "8801711000001";
    // Every request the app makes of Telecom for a call, e.g. "holdCall[c1]".
    final List<String> telecom = new ArrayList<>();
    Application app;
    SalesInCallService service;
    /**
     * JUnit creates a new test instance for each test, so call ids restart at c1 in every test and
     * then count up in creation order.
     */
    int ids;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Created before any call is added, so tests can pass calls to it directly and read its
        // audio state.
        service = Robolectric.buildService(SalesInCallService.class).create().get();
        // The phone has been up for a while: elapsed realtime is well past any call's length.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    @After
    public void reset() {
        // CallController keeps static state, so without this one test's calls, listeners and
        // service would carry into the next; ended() also calls it to start over in the middle of
        // a test.
        CallController.pendingUpdates.clear();
        CallController.listeners.clear();
        CallController.activeCall = null;
        CallController.callState = 0;
        CallController.callService = null;
    }

    Call call(String number, int state, long connectedSecondsAgo, int caps) {
        // Every adapter method call lands here and is logged as its name plus Arrays.toString of
        // its arguments, for example "holdCall[c1]"; a call with no arguments logs the bare name.
        IInCallAdapter adapter = (IInCallAdapter) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IInCallAdapter.class},
                (p, m, a) -> {
                    telecom.add(m.getName() + (a == null ? "" : Arrays.toString(a)));
                    return null;
                });
        // Builds a Call through reflection; the id "c" + ++ids yields c1, c2 and so on, which is
        // why the merge test expects "conference[c3, c1]".
        Call c = ReflectionHelpers.callConstructor(Call.class, from(Phone.class, null), from(String.class, "c" + ++ids),
                from(InCallAdapter.class, new InCallAdapter(adapter)), from(String.class, app.getPackageName()), from(int.class, 35));
        set(c, state, number, connectedSecondsAgo, caps);
        return c;
    }

    void set(Call c, int state, String number, long connectedSecondsAgo, int caps) {
        ShadowCall s = Shadow.extract(c);
        s.setState(state);
        // A negative age means the call never connected, giving a connect time of 0; otherwise the
        // connect time is now minus the age, so 65 seconds ago becomes now - 65000 ms.
        long connect = connectedSecondsAgo < 0 ? 0 : System.currentTimeMillis() - connectedSecondsAgo * 1000;
        // A null number gives a null handle, which is how ended(null, -1) produces a call with no
        // number; caps become the call's capabilities.
        s.setDetails(new Call.Details(state, s.getId(), number == null ? null : Uri.fromParts("tel", number, null), 1, null, 1, null, caps, 0, null,
                connect, null, 0, null, new Bundle(), new Bundle(), 0L, null, 0, 0, null));
    }

    // Telecom moves the call to another state and tells its callbacks.
    void move(Call c, int state, long connectedSecondsAgo) {
        set(c, state, c.getDetails().getHandle() == null ? null : NUM, connectedSecondsAgo, c.getDetails().getCallCapabilities());
        ((ShadowCall) Shadow.extract(c)).triggerStateChanged(state);
        // Idling lets the screen's posted updates run before the caller asserts.
        idle();
    }

    InCallActivity screen(Call... calls) {
        for (Call c : calls) {
            service.onCallAdded(c);
        }
        // Empties the queue of started activities, including the launch the service made for each
        // added call, so later checks see only new launches.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // setup() creates, starts and resumes the activity, so the screen reads CallController as
        // it stands after the calls were added.
        InCallActivity a = Robolectric.buildActivity(InCallActivity.class).setup().get();
        idle();
        return a;
    }

    // A screen whose call connected (connectedSecondsAgo >= 0) or not, then ended.
    InCallActivity ended(String number, long connectedSecondsAgo) {
        // Clears state first, so a test can call ended() several times and get one fresh call each
        // time.
        reset();
        // A never-connected call starts as DIALING and a connected one as ACTIVE, letting the
        // summary tell the two apart.
        Call c = call(number, connectedSecondsAgo < 0 ? Call.STATE_DIALING : Call.STATE_ACTIVE, connectedSecondsAgo, 0);
        InCallActivity a = screen(c);
        move(c, Call.STATE_DISCONNECTED, connectedSecondsAgo);
        return a;
    }

    static void idle() {
        // Runs everything queued on the main looper now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times at 20 ms, about five seconds, idling the main looper each round
        // so results posted from background threads are delivered. On timeout it returns quietly,
        // and the assertion that follows fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    static String text(InCallActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int shown(InCallActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static void click(InCallActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    SharedPreferences prefs() {
        // The native screen's own preferences file, which holds pending handoffs and the battery
        // and location keys.
        return app.getSharedPreferences("talrerio_native", 0);
    }

    String started(InCallActivity a) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Gives the short class name for an explicit intent, such as ".MainActivity", or the
        // action for an implicit one, such as ACTION_DIAL; gives null when nothing was started.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
    }

    @Test
    public void serviceTracksCallsAndPostsTheCallNotification() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Call ringing = call(NUM, Call.STATE_RINGING, -1, 0);
        service.onCallAdded(ringing);
        // Adding the same call twice must still leave a single entry in pendingUpdates.
        service.onCallAdded(ringing);
        assertEquals(List.of(ringing), CallController.pendingUpdates);
        assertSame(ringing, CallController.activeCall);
        assertSame(service, CallController.callService);
        // The service itself launches the call screen when a call arrives.
        assertEquals(".InCallActivity", shadowOf(service).getNextStartedActivity().getComponent().getShortClassName());
        // Notification 4201 uses the incoming_call channel while ringing and switches to
        // ongoing_call once a dialing call is added.
        assertEquals("incoming_call", shadowOf(nm).getNotification(4201).getChannelId());
        assertEquals(NUM, shadowOf(nm).getNotification(4201).extras.getCharSequence("android.title").toString());

        Call dialing = call("01811000002", Call.STATE_DIALING, -1, 0);
        service.onCallAdded(dialing);
        assertEquals("ongoing_call", shadowOf(nm).getNotification(4201).getChannelId());
        move(dialing, Call.STATE_ACTIVE, 0);
        assertEquals(Call.STATE_ACTIVE, CallController.getCallState());

        // Removing the newer call falls back to the ringing call that remains, and the
        // notification stays until the last call is gone.
        service.onCallRemoved(dialing);
        assertSame(ringing, CallController.activeCall);
        assertNotNull(shadowOf(nm).getNotification(4201));
        service.onCallRemoved(ringing);
        assertTrue(CallController.pendingUpdates.isEmpty());
        assertNull(CallController.activeCall);
        // The service reference and call state are cleared once no calls remain.
        assertNull(CallController.callService);
        assertEquals(0, CallController.getCallState());
        assertNull(shadowOf(nm).getNotification(4201));
    }

    @Test
    public void audioStateChangeRefreshesMuteAndSpeaker() {
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 5, 0));
        assertEquals("Mute", text(a, R.id.muteLabel));
        // Route 8 is CallAudioState.ROUTE_SPEAKER; the change reaches the screen through
        // onCallAudioStateChanged, and the idle below lets its refresh run.
        service.setMuted(true);
        service.setAudioRoute(8);
        service.onCallAudioStateChanged(service.getCallAudioState());
        idle();
        assertEquals("Unmute", text(a, R.id.muteLabel));
        assertTrue(a.findViewById(R.id.muteBtn).isSelected());
        assertEquals("Speaker", text(a, R.id.speakerLabel));
    }

    @Test
    public void ringingScreenAnswersAndDeclines() {
        Call c = call(NUM, Call.STATE_RINGING, -1, 0);
        InCallActivity a = screen(c);
        assertEquals(View.VISIBLE, shown(a, R.id.incomingRow));
        assertEquals(View.VISIBLE, shown(a, R.id.incomingQuickRow));
        assertEquals(View.GONE, shown(a, R.id.activeRow));
        assertEquals(View.GONE, shown(a, R.id.statusText));
        assertEquals(View.VISIBLE, shown(a, R.id.ringTimer));
        assertEquals(40000, a.ringAnimator.getDuration());
        assertNotNull(a.avatarAnimator);
        assertEquals("Answer", text(a, R.id.answerLabel));

        View answer = a.findViewById(R.id.btnAnswer);
        // A down event alone must not answer; only the up event does, and it answers with video
        // state 0, meaning audio only.
        answer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(telecom.isEmpty());
        answer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(List.of("answerCall[c1, 0]"), telecom);
        click(a, R.id.btnDecline);
        // A plain decline rejects with the message flag false and a null text.
        assertEquals("rejectCall[c1, false, null]", telecom.get(1));
    }

    @Test
    public void declineWithMessageOffersTemplatesElseTheDefaults() {
        Call c = call(NUM, Call.STATE_RINGING, -1, 0);
        InCallActivity a = screen(c);
        // An empty template list falls back to TalreRioPrefs.BUSY_MESSAGES.
        prefs().edit().putString("reject_templates", "[]").commit();
        click(a, R.id.btnDeclineMessage);
        assertEquals(TalreRioPrefs.BUSY_MESSAGES, Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));

        // Templates are stored as a JSON array of strings, so a comma inside an item stays part of
        // one message.
        prefs().edit().putString("reject_templates", "[\"Driving, call you soon\"]").commit();
        click(a, R.id.btnDeclineMessage);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Decline with a message", shadowOf(dialog).getTitle());
        shadowOf(dialog).clickOnItem(0);
        assertEquals(List.of("rejectCall[c1, true, Driving, call you soon]"), telecom);
        // Choosing a message also closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialingShowsTheElapsedTimeUntilConnected() {
        // Frames wait for the clock, as on a device, so drawing the screen takes no call time.
        ShadowChoreographer.setPaused(true);
        Call c = call(NUM, Call.STATE_DIALING, -1, 0);
        InCallActivity a = screen(c);
        assertEquals(View.VISIBLE, shown(a, R.id.statusText));
        assertEquals(View.GONE, shown(a, R.id.timer));
        // The first frame shows the screen and the count starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertEquals("Calling… 0:00", text(a, R.id.statusText));
        // Sixty-five one-second steps: the label is m:ss, so 5 seconds shows 0:05 and 65 seconds
        // shows 1:05, which covers the minute rollover.
        for (int second = 1; second <= 65; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (second == 5) {
                assertEquals("Calling… 0:05", text(a, R.id.statusText));
            }
        }
        String counted = text(a, R.id.statusText);
        assertEquals("Calling… 1:05", counted);

        // The call connected 60 seconds ago, and the chronometer must show about that much, with
        // 1.5 s of slack for frame timing.
        move(c, Call.STATE_ACTIVE, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Chronometer timer = a.findViewById(R.id.timer);
        assertEquals(View.VISIBLE, timer.getVisibility());
        assertEquals(60000, SystemClock.elapsedRealtime() - timer.getBase(), 1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Once connected the counter stops: two more seconds leave its text unchanged and the
        // status line hidden.
        assertEquals(counted, text(a, R.id.statusText));
        assertEquals(View.GONE, shown(a, R.id.statusText));
    }

    @Test
    public void activeCallControls() {
        Call c = call(NUM, Call.STATE_ACTIVE, 10, 0);
        InCallActivity a = screen(c);
        assertEquals(View.VISIBLE, shown(a, R.id.secondaryRow));
        assertEquals(View.VISIBLE, shown(a, R.id.analyticsCards));
        click(a, R.id.muteBtn);
        assertTrue(service.getCallAudioState().isMuted());
        assertEquals("Unmute", text(a, R.id.muteLabel));
        // No Bluetooth or headset: the button toggles the speaker.
        click(a, R.id.speakerBtn);
        // Route 8 is ROUTE_SPEAKER; a second tap goes back to the earpiece, which is labelled
        // Phone.
        assertEquals(8, service.getCallAudioState().getRoute());
        assertEquals("Speaker", text(a, R.id.speakerLabel));
        click(a, R.id.speakerBtn);
        assertEquals("Phone", text(a, R.id.speakerLabel));

        click(a, R.id.holdBtn);
        // The hold tap only sends a request to Telecom; the label changes once the call is moved
        // to HOLDING.
        move(c, Call.STATE_HOLDING, 10);
        assertEquals("Resume", text(a, R.id.holdLabel));
        assertEquals("On hold", text(a, R.id.statusText));
        click(a, R.id.holdBtn);
        // A second tap while the call is held sends unhold instead of hold.
        assertEquals(List.of("holdCall[c1]", "unholdCall[c1]"), telecom);

        click(a, R.id.btnAddCall);
        // Add call opens the system dialer through ACTION_DIAL.
        assertEquals(Intent.ACTION_DIAL, started(a));
        click(a, R.id.btnEnd);
        // Index 2 because hold and unhold were logged first.
        assertEquals("disconnectCall[c1]", telecom.get(2));
    }

    @Test
    public void keypadSendsDtmfAndBackCloses() {
        Call c = call(NUM, Call.STATE_ACTIVE, 10, 0);
        InCallActivity a = screen(c);
        click(a, R.id.btnKeypad);
        assertEquals(View.VISIBLE, shown(a, R.id.dialpadPanel));
        ViewGroup grid = a.findViewById(R.id.dialpadGrid);
        ((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick();
        ((ViewGroup) grid.getChildAt(3)).getChildAt(2).performClick();
        // The child at row 1, column 1 is the 5 key, and the child at row 3, column 2 is the #
        // key.
        assertEquals("5#", text(a, R.id.dialpadNumber));
        // Each key press is a play followed at once by a stop, in tap order.
        assertEquals(List.of("playDtmfTone[c1, 5]", "stopDtmfTone[c1]", "playDtmfTone[c1, #]", "stopDtmfTone[c1]"), telecom);
        click(a, R.id.dialpadBack);
        click(a, R.id.dialpadBack);
        assertEquals("", text(a, R.id.dialpadNumber));
        // Two backspaces empty the buffer; the back key then becomes INVISIBLE, which keeps its
        // space, rather than GONE.
        assertEquals(View.INVISIBLE, shown(a, R.id.dialpadBack));
        // Back closes the open keypad instead of leaving the screen.
        a.onBackPressed();
        assertEquals(View.GONE, shown(a, R.id.dialpadPanel));
        assertFalse(a.isFinishing());
    }

    @Test
    public void keypadStaysClosedWhileLocked() {
        // With the keyguard locked, the keypad refuses to open and shows a toast instead.
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        click(a, R.id.btnKeypad);
        assertEquals("Unlock the phone to use the keypad", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shown(a, R.id.dialpadPanel));
    }

    @Test
    public void routePickerPairsEachRouteWithItsLabel() {
        ShadowInCallService s = Shadow.extract(service);
        // Mask 1|2|8 is earpiece, Bluetooth and speaker; with more than a speaker toggle
        // available, the button opens a picker.
        s.setSupportedRouteMask(1 | 2 | 8);
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        click(a, R.id.speakerBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Items follow the mask bits in ascending order, and only the current route is listed
        // without the five-space indent. After Bluetooth is chosen and then dropped from the mask,
        // every entry is indented.
        assertEquals(List.of("Phone", "     Bluetooth", "     Speaker"), Arrays.asList(shadowOf(dialog).getItems()));
        shadowOf(dialog).clickOnItem(1);
        // Position 1 maps to route 2, Bluetooth, because the items and the route numbers share one
        // order.
        assertEquals(2, service.getCallAudioState().getRoute());
        assertEquals("Bluetooth", text(a, R.id.speakerLabel));
        s.setSupportedRouteMask(1 | 4 | 8);
        click(a, R.id.speakerBtn);
        assertEquals(List.of("     Phone", "     Wired headset", "     Speaker"),
                Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()));
    }

    @Test
    public void mergeIsShownOnlyWhenPossible() {
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        assertEquals(View.GONE, shown(a, R.id.mergeCol));
        Call held = call("01811000002", Call.STATE_HOLDING, 30, 0);
        Call active = call("01911000003", Call.STATE_ACTIVE, 10, 0);
        service.onCallAdded(held);
        service.onCallAdded(active);
        idle();
        // Two more calls are present, but none has the merge capability yet.
        assertEquals(View.GONE, shown(a, R.id.mergeCol));
        // Another call can merge: the active one is conferenced with it.
        set(held, Call.STATE_HOLDING, "01811000002", 30, Call.Details.CAPABILITY_MERGE_CONFERENCE);
        // move() re-sends the same state only to fire the callbacks, so the screen rechecks
        // capabilities.
        move(active, Call.STATE_ACTIVE, 10);
        assertEquals(View.VISIBLE, shown(a, R.id.mergeCol));
        // With only the held call able to merge, the tap sends conference for c3 and c1. Once c3
        // itself can merge, the next tap sends mergeConference for c3.
        click(a, R.id.btnMerge);
        set(active, Call.STATE_ACTIVE, NUM, 10, Call.Details.CAPABILITY_MERGE_CONFERENCE);
        click(a, R.id.btnMerge);
        assertEquals(List.of("conference[c3, c1]", "mergeConference[c3]"), telecom);
    }

    @Test
    public void moreMenuCopiesTextsAndAddsToContacts() {
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        // The more menu's positions are 0 copy, 1 text and 2 add contact.
        click(a, R.id.btnMore);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(NUM, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        click(a, R.id.btnMore);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, started(a));
        click(a, R.id.btnMore);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Texting stores the number and the phone channel for the main app to pick up, then starts
        // MainActivity.
        assertEquals(NUM, prefs().getString("pending_sms_number", null));
        assertEquals("phone", prefs().getString("pending_sms_channel", null));
        assertEquals(".MainActivity", started(a));
    }

    // A provider that only answers queries.
    public abstract static class QueryOnly extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    public static class Contacts extends QueryOnly {
        /**
         * Photo URI returned for queries that do not ask for the name; null means the contact has
         * no photo.
         */
        static String photo;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Answers with one row: the name when the first requested column is display_name,
            // otherwise the photo URI.
            cursor.addRow(new Object[]{projection[0].equals("display_name") ? "9 karim Uddin" : photo});
            return cursor;
        }

    }

    @Test
    public void deviceContactGivesNameAndPhoto() {
        // Registered under the contacts authority, so the screen's contact lookups reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        // The name is shown exactly as returned, while the avatar initial skips the leading digit
        // and is upper-cased, giving "K".
        assertEquals("9 karim Uddin", text(a, R.id.nameText));
        assertEquals(NUM, text(a, R.id.numberText));
        assertEquals("Saved customer", text(a, R.id.customerSub));
        assertEquals(View.GONE, shown(a, R.id.btnAddCustomer));
        // No photo: the initial stands in.
        assertEquals("K", text(a, R.id.avatarText));
        assertEquals(View.VISIBLE, shown(a, R.id.avatarText));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Contacts.photo = "content://photos.test/1";
        shadowOf(app.getContentResolver()).registerInputStream(Uri.parse("content://photos.test/1"), new ByteArrayInputStream(png.toByteArray()));
        // screen() with no arguments relaunches the activity for the existing call, now with a
        // photo URI, so the image replaces the initial.
        a = screen();
        assertTrue(((android.widget.ImageView) a.findViewById(R.id.callPhoto)).getDrawable() instanceof unnamed.RoundedBitmapDrawable);
        assertEquals(View.GONE, shown(a, R.id.avatarText));
    }

    @Test
    public void crmDirectoryNamesElseTheNumberWithAddCustomer() {
        SharedPreferences flutter = app.getSharedPreferences("FlutterSharedPreferences", 0);
        // The directory key is the number's last nine digits: +8801711000001 matches "711000001".
        flutter.edit().putString("flutter.crm_directory", "{\"711000001\": \"Rahim Traders\"}").commit();
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        assertEquals("Rahim Traders", text(a, R.id.nameText));
        assertEquals("R", text(a, R.id.avatarText));

        reset();
        // An empty name counts as no entry, so the number becomes the title and the separate
        // number line is hidden.
        flutter.edit().putString("flutter.crm_directory", "{\"711000001\": \"\"}").commit();
        a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        assertEquals(NUM, text(a, R.id.nameText));
        assertEquals(View.GONE, shown(a, R.id.numberText));
        assertEquals("New number, not a customer yet", text(a, R.id.customerSub));
        assertEquals(View.VISIBLE, shown(a, R.id.btnAddCustomer));
        click(a, R.id.btnAddCustomer);
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, editor.getAction());
        // The contact editor receives the number in the "phone" extra.
        assertEquals(NUM, editor.getStringExtra("phone"));
    }

    public static class CallLogs extends QueryOnly {
        /**
         * The last selection arguments, recorded to check which key the screen queried with.
         */
        static String[] args;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String order) {
            args = selectionArgs;
            MatrixCursor cursor = new MatrixCursor(projection);
            long now = System.currentTimeMillis();
            // Two rows: one two hours old with 125 seconds and one a day old with 0 seconds. The
            // screen shows 125 s as "2m 5s" and the newer row as "2h 0m ago".
            cursor.addRow(new Object[]{now - 7_200_000L, 125L});
            cursor.addRow(new Object[]{now - 86_400_000L, 0L});
            return cursor;
        }

    }

    @Test
    public void analyticsCardsComeFromTheCallLog() throws Exception {
        Robolectric.setupContentProvider(CallLogs.class, "call_log");
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        // Without READ_CALL_LOG, every card shows an em dash.
        for (int id : new int[]{R.id.tvCallsVal, R.id.tvCallCount, R.id.tvLastCall, R.id.tvTalkTime}) {
            assertEquals("\u2014", text(a, id));
        }
        reset();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        InCallActivity b = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        waitFor(() -> text(b, R.id.tvCallsVal).equals("2"));
        // The query argument is the nine-digit key with a leading % wildcard, so numbers ending in
        // that key match.
        assertArrayEquals(new String[]{"%711000001"}, CallLogs.args);
        assertEquals("2", text(b, R.id.tvCallsVal));
        // The count reads 1 against 2 rows; the two rows differ only in time and duration.
        assertEquals("1", text(b, R.id.tvCallCount));
        assertEquals("2h 0m ago", text(b, R.id.tvLastCall));
        assertEquals("2m 5s", text(b, R.id.tvTalkTime));

        // A number without digits has no key: no calls, and the call log is not asked.
        reset();
        CallLogs.args = null;
        InCallActivity sip = screen(call("frontdesk@pbx.example", Call.STATE_ACTIVE, 10, 0));
        waitFor(() -> text(sip, R.id.tvCallsVal).equals("0"));
        assertArrayEquals(new String[]{"0", "0", "\u2014", "0s"}, new String[]{text(sip, R.id.tvCallsVal),
                text(sip, R.id.tvCallCount), text(sip, R.id.tvLastCall), text(sip, R.id.tvTalkTime)});
        assertNull(CallLogs.args);
    }

    @Test
    public void teamContextIsFetchedFromTheApiBase() throws Exception {
        List<String> asked = new ArrayList<>();
        // Port 0 picks a free port, which is read back with getAddress to build the saved base
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/team-context", exchange -> {
            asked.add(exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            byte[] body = "{\"contact_name\":\"Ana\",\"total_calls\":3,\"note\":\"VIP\"}".getBytes(StandardCharsets.UTF_8);
            // The first request gets 200 and any later one 500, so the second screen sees a failed
            // fetch.
            exchange.sendResponseHeaders(asked.size() == 1 ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // The base URL ends in a slash, and the request must still reach /team-context with
            // "tok" as its token.
            TalreRioPrefs.saveCredentials(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/", "tok", null);
            InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
            waitFor(() -> shown(a, R.id.tvTeamContext) == View.VISIBLE);
            // The number is URL-encoded in the query, with the plus as %2B, and the token goes in
            // a Bearer header.
            assertEquals(List.of("number=%2B8801711000001 Bearer tok"), asked);
            // The reply's contact_name, total_calls and note all appear in the one line.
            assertEquals("Ana \u00b7 \u00d73   \u2014   \ud83d\udcdd VIP", text(a, R.id.tvTeamContext));

            // A failed fetch leaves the line hidden.
            reset();
            InCallActivity b = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
            waitFor(() -> asked.size() == 2);
            // An extra wait, so a late reply would have had time to show the line before the test
            // checks that it stays hidden.
            Thread.sleep(100);
            idle();
            assertEquals(View.GONE, shown(b, R.id.tvTeamContext));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void notesDialogSavesPerNumber() {
        InCallActivity a = screen(call(NUM, Call.STATE_ACTIVE, 10, 0));
        click(a, R.id.btnNotes);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call notes", shadowOf(dialog).getTitle());
        ViewGroup body = (ViewGroup) shadowOf(dialog).getView();
        // Dialog layout: the chip row is the first child of the body's second child, and the
        // editor is the body's fourth child.
        ViewGroup chips = (ViewGroup) ((ViewGroup) body.getChildAt(1)).getChildAt(0);
        EditText note = (EditText) body.getChildAt(3);
        chips.getChildAt(0).performClick();
        // Chips 0 and 10 are Interested and Busy; the note is saved as soon as the text changes,
        // before any button is pressed.
        chips.getChildAt(10).performClick();
        assertEquals("Interested, Busy", note.getText().toString());
        assertEquals("Interested, Busy", TalreRioPrefs.getNote(app, NUM));
        // Writing "stale" directly checks that the positive button saves the editor's text over
        // it.
        TalreRioPrefs.saveNote(app, NUM, "stale");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Interested, Busy", TalreRioPrefs.getNote(app, NUM));
        // Notes are kept per number, so another number still reads as empty.
        assertEquals("", TalreRioPrefs.getNote(app, "01811000002"));

        // The dialog opened from the incoming row starts with the saved note, and dismissing it
        // writes that text over "stale".
        click(a, R.id.btnNotesIncoming);
        TalreRioPrefs.saveNote(app, NUM, "stale");
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        idle();
        assertEquals("Interested, Busy", TalreRioPrefs.getNote(app, NUM));
    }

    @Test
    public void answeredCallEndsInTheSummaryWithBatteryAndLocation() {
        // Battery capacity 77 and the GPS fix are what the summary stores under the bat_ and loc_
        // keys for the number's digits.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 77);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location("gps");
        fix.setLatitude(23.5);
        fix.setLongitude(90.25);
        fix.setTime(1000);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled("gps", true);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation("gps", fix);
        // Connected 65 seconds ago, so the talk time starts with "1m "; the seconds are left open
        // because time passes during the test.
        InCallActivity a = ended(NUM, 65);
        assertEquals(77, prefs().getInt("bat_" + DIGITS, -1));
        assertEquals("23.5,90.25", prefs().getString("loc_" + DIGITS, null));
        assertEquals(View.VISIBLE, shown(a, R.id.postOverlay));
        assertEquals(NUM, text(a, R.id.postName));
        assertEquals("Call ended", text(a, R.id.postStatus));
        assertTrue(text(a, R.id.postSub), text(a, R.id.postSub).startsWith("Talk time 1m "));
        assertEquals(View.VISIBLE, shown(a, R.id.sendRowLabel));
        // The call notification is gone once the call ends.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(4201));
        // The ended call is dropped, then the summary closes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(CallController.pendingUpdates.isEmpty());
        assertFalse(a.isFinishing());
        // About ten seconds after the call ends in total, the summary finishes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertTrue(a.isFinishing());
    }

    @Test
    public void summaryActionsHandTheNumberToTheMainApp() {
        // A call that never connected gets a summary saying so instead of a talk time.
        InCallActivity a = ended(NUM, -1);
        assertEquals("Not connected", text(a, R.id.postStatus));
        assertEquals("The call did not connect", text(a, R.id.postSub));
        click(a, R.id.postReminder);
        assertEquals(NUM, prefs().getString("pending_reminder_number", null));
        // Each action stores the number under its pending_ key and starts MainActivity to pick it
        // up.
        assertEquals(".MainActivity", started(a));
        assertTrue(a.isFinishing());

        a = ended(NUM, -1);
        click(a, R.id.postAssign);
        assertEquals(NUM, prefs().getString("pending_assign_number", null));
        assertEquals(".MainActivity", started(a));

        int[] buttons = {R.id.sendApi, R.id.sendPhone, R.id.sendWhatsapp};
        String[] channels = {"api", "phone", "whatsapp"};
        // Each send button stores its own channel name; each round uses a new screen from ended().
        for (int i = 0; i < 3; i++) {
            a = ended(NUM, 30);
            click(a, buttons[i]);
            assertEquals(channels[i], prefs().getString("pending_sms_channel", null));
            assertEquals(".MainActivity", started(a));
        }

        // Locked: the main app opens only once the user unlocks.
        KeyguardManager km = app.getSystemService(KeyguardManager.class);
        a = ended(NUM, 30);
        shadowOf(km).setKeyguardLocked(true);
        click(a, R.id.sendApi);
        // While the phone is locked nothing starts and the screen stays open; unlocking runs the
        // waiting launch, and then the screen finishes.
        assertNull(started(a));
        assertFalse(a.isFinishing());
        shadowOf(km).setKeyguardLocked(false);
        assertEquals(".MainActivity", started(a));
        assertTrue(a.isFinishing());
    }

    @Test
    public void summaryNoteCloseTapOutsideAndNothingToSummarise() {
        InCallActivity a = ended(NUM, 30);
        click(a, R.id.postNote);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Call ended. Add a note", shadowOf(dialog).getTitle());
        ((EditText) shadowOf(dialog).getView()).setText("Send the price list");
        // The post-call dialog's view is the editor itself, filled in before the positive button
        // saves it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Send the price list", TalreRioPrefs.getNote(app, NUM));
        // Saving the post-call note also closes the screen.
        assertTrue(a.isFinishing());

        a = ended(NUM, 30);
        click(a, R.id.postClose);
        assertTrue(a.isFinishing());
        a = ended(NUM, 30);
        // A tap on the overlay background closes the summary too.
        click(a, R.id.postOverlay);
        assertTrue(a.isFinishing());

        // A call with no number that never connected ends without any summary.
        a = ended(null, -1);
        assertTrue(a.isFinishing());
        assertEquals(View.GONE, shown(a, R.id.postOverlay));
    }
}
