/*
 * Nothing here asserts, so every outcome goes to standard output for a reader to check. The
 * activity field is set first because each channel call reaches the Dart executor of that
 * activity's Flutter engine. The Telecom helper is set up before a call is made and reset at the
 * end. Between the call going active and disconnecting, the clock moves 65 seconds and the battery
 * capacity is set to 64, so the ended screen and the later getCallBattery reply see those values.
 */
package ai.talrerio.talrerio_app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.telecom.Call;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.MethodChannel;
import unnamed.MessageReply;

// Starts the app under Robolectric, the Android host here (README: "Start"): launches MainActivity
// from a tel: link, makes channel calls as the Flutter side would, then delivers a call through
// SalesInCallService as Telecom would, printing what comes back and what the call screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final String NUMBER = "+8801711000001";
    MainActivity main;

    @Test
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + NUMBER))).setup().get();
        // The same request is made twice in a row, so the output shows whether the second ask gets
        // the same reply as the first.
        channel("consumeDialNumber", Map.of());
        channel("consumeDialNumber", Map.of());
        channel("cacheRejectTemplates", Map.of("templates", List.of("Busy, call you later")));
        channel("isDefaultDialer", Map.of());
        channel("getBatteryLevel", Map.of());
        // A method name the handler is not given, to show which of the three reply branches an
        // unknown name reaches.
        channel("noSuchMethod", Map.of());

        InCallTest telecom = new InCallTest();
        telecom.setUp();
        Call call = telecom.call(NUMBER, Call.STATE_RINGING, -1, 0);
        InCallActivity screen = telecom.screen(call);
        show("ringing", screen);
        telecom.move(call, Call.STATE_ACTIVE, 0);
        show("active", screen);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
        shadowOf(main.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 64);
        // The 65 passed here matches the 65 seconds the clock was just advanced.
        telecom.move(call, Call.STATE_DISCONNECTED, 65);
        show("ended", screen);
        channel("getCallBattery", Map.of("number", NUMBER));
        telecom.reset();
    }

    /**
     * Builds a fresh MethodChannel on the engine's executor for each call. The reply callbacks
     * only print, so a handler that never replies leaves no line at all.
     */
    void channel(String method, Map<String, Object> args) {
        new MethodChannel(main.getFlutterEngine().getDartExecutor(), "talrerio/native").invokeMethod(method, args, new MessageReply() {
            public void success(Object result) { System.out.println("channel " + method + args + " -> " + result); }
            public void error(String code, String message, Object details) { System.out.println("channel " + method + " -> error " + code + ": " + message); }
            public void notImplemented() { System.out.println("channel " + method + " -> not implemented"); }
        });
    }

    /**
     * Prints one line with each of the eight views, in a fixed order, that is a TextView and
     * currently shown, giving its resource entry name and text. Hidden or absent views are skipped
     * (instanceof is false for null), so the entries tell which screen state is visible.
     */
    static void show(String when, InCallActivity screen) {
        StringBuilder line = new StringBuilder("screen " + when + ":");
        for (int id : new int[]{R.id.nameText, R.id.numberText, R.id.statusText, R.id.answerLabel, R.id.timer, R.id.postName, R.id.postStatus, R.id.postSub}) {
            View view = screen.findViewById(id);
            if (view instanceof TextView && view.isShown()) {
                line.append(" [").append(screen.getResources().getResourceEntryName(id)).append(": ").append(((TextView) view).getText()).append(']');
            }
        }
        System.out.println(line);
    }
}
