/*
 * Reads and writes settings in the private "talrerio_native" SharedPreferences file: API base and
 * token, a pending reminder and assignment, a tracking flag, and per-number battery, location and
 * note entries. Per-number keys are a prefix plus only the digits of the number. For example, "+1
 * (555) 010-2030" gives "bat_15550102030", and a number with no digits gives the bare prefix. It
 * also reads the current battery percentage and the freshest last-known location. BUSY_MESSAGES
 * holds four fixed reply texts.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public abstract class TalreRioPrefs {
    public static final List BUSY_MESSAGES;

    static {
        // listOf returns a read-only list of the four texts.
        BUSY_MESSAGES = CollectionsKt.listOf(new String[]{"\u0986\u09ae\u09bf \u098f\u0996\u09a8 \u0995\u09a5\u09be \u09ac\u09b2\u09a4\u09c7 \u09aa\u09be\u09b0\u099b\u09bf \u09a8\u09be, \u098f\u0995\u099f\u09c1 \u09aa\u09b0\u09c7 \u0995\u09b2 \u0995\u09b0\u099b\u09bf\u0964",
            "\u098f\u0996\u09a8 \u09ae\u09bf\u099f\u09bf\u0982\u09af\u09bc\u09c7 \u0986\u099b\u09bf, \u09aa\u09b0\u09c7 \u0995\u09b2 \u0995\u09b0\u09ac\u09cb\u0964",
            "\u09a6\u09c1\u0983\u0996\u09bf\u09a4, \u098f\u0996\u09a8 \u09ac\u09cd\u09af\u09b8\u09cd\u09a4\u0964 \u09aa\u09b0\u09c7 \u0995\u09a5\u09be \u09ac\u09b2\u09bf \u0987\u09a8\u09b6\u09be\u0986\u09b2\u09cd\u09b2\u09be\u09b9\u0964",
            "Can't talk right now, I'll call you back."});
    }

    public static String getApiToken(Context context) {
        SharedPreferences sharedPreferences;
        String string;
        // getClass() makes a null context throw NullPointerException at once.
        context.getClass();

        sharedPreferences = context.getSharedPreferences("talrerio_native", 0);
        // Returns null when no token has been saved.
        string = sharedPreferences.getString("api_token", null);
        return string;
    }

    public static int getBatteryLevel(Context context) {
        BatteryManager manager;
        context.getClass();
        // "batterymanager" is the battery service name, and instanceof also turns a null service
        // into a null manager.
        Object systemService = context.getSystemService("batterymanager");
        if (systemService instanceof BatteryManager) {
            manager = (BatteryManager) systemService;
        } else {
            manager = null;
        }
        if (manager != null) {
            // Property 4 is the battery capacity as a percentage; anything outside 0 to 100, or a
            // missing manager, yields -1.
            int level = manager.getIntProperty(4);
            if (0 <= level && level < 101) {
                return level;
            }
        }
        return -1;
    }

    public static void saveCredentials(Context context, String url, String token, String androidId) {
        context.getClass();
        SharedPreferences.Editor editor = context.getSharedPreferences("talrerio_native", 0).edit();
        String apiBase;
        if (url != null) {
            // Drop trailing '/' characters from the base URL
            int end = url.length();
            // Strips every trailing slash, so "a/b//" becomes "a/b" and a string of only slashes
            // becomes "".
            while (end > 0 && url.charAt(end - 1) == '/') {
                end--;
            }
            apiBase = url.subSequence(0, end).toString();
        } else {
            apiBase = null;
        }
        // A null url or token is passed to putString as null, which SharedPreferences treats as
        // removing that key.
        SharedPreferences.Editor values = editor.putString("api_base", apiBase).putString("api_token", token);
        // A null or blank androidId leaves any stored android_id unchanged.
        if (androidId != null && !StringsKt.isBlank(androidId)) {
            values.putString("android_id", androidId);
        }
        values.apply();
    }

    public static int getCallBattery(Context context, String phone) {
        context.getClass();

        SharedPreferences sharedPreferences = context.getSharedPreferences("talrerio_native", 0);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        // phone is not null-checked, so a null phone throws at length(); a missing entry returns
        // -1.
        int length = phone.length();
        while (i < length) {
            char c = phone.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
            i++;
        }

        String key = "bat_".concat(builder.toString());
        return sharedPreferences.getInt(key, -1);
    }

    public static String getCallLocation(Context context, String phone) {
        context.getClass();

        SharedPreferences sharedPreferences = context.getSharedPreferences("talrerio_native", 0);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int length = phone.length();
        while (i < length) {
            char c = phone.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
            i++;
        }

        String key = "loc_".concat(builder.toString());
        // Uses the same digit-only key as saveCallLocation and returns null when nothing is
        // stored.
        return sharedPreferences.getString(key, null);
    }

    public static Map takePendingReminder(Context context) {
        context.getClass();

        SharedPreferences sharedPreferences = context.getSharedPreferences("talrerio_native", 0);
        String number = sharedPreferences.getString("pending_reminder_number", null);
        // Without a stored number, nothing is read or removed, and any stored name is left in
        // place.
        if (number == null) {
            return null;
        }
        Pair[] pairs = new Pair[2];
        String name = sharedPreferences.getString("pending_reminder_name", null);

        // Both keys are removed after being read, so the reminder is handed out once; a second
        // call returns null.
        sharedPreferences.edit().remove("pending_reminder_number").remove("pending_reminder_name").apply();
        pairs[0] = new Pair("number", number);
        pairs[1] = new Pair("name", name);
        return MapsKt.mapOf(pairs);
    }

    public static String getLastKnownLocation(InCallActivity host) {
        // A result of 0 means granted; either fine or coarse permission is enough.
        boolean fine = host.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
        boolean coarse = host.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == 0;
        if (!fine && !coarse) {
            return null;
        }

        Object systemService = host.getSystemService("location");
        LocationManager manager = !(systemService instanceof LocationManager) ? null : (LocationManager) systemService;

        if (manager == null) {
            return null;
        }

        // Any exception during the lookup, such as a SecurityException, ends in a null result.
        try {
            // Pick the most recent fix among the enabled providers
            Iterator<String> iterator = manager.getProviders(true).iterator();
            Location latest = null;
            while (iterator.hasNext()) {
                Location location = manager.getLastKnownLocation(iterator.next());
                // A strictly newer timestamp wins, so on a tie the provider listed first keeps its
                // fix.
                if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                    latest = location;
                }
            }
            if (latest != null) {
                StringBuilder builder = new StringBuilder();
                builder.append(latest.getLatitude());
                builder.append(",");
                builder.append(latest.getLongitude());
                // Formats the fix as "latitude,longitude" with Java's default double text, for
                // example "23.81,90.41".
                return builder.toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getNote(Context context, String number) {
        context.getClass();
        number.getClass();

        SharedPreferences sharedPreferences = context.getSharedPreferences("talrerio_native", 0);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int length = number.length();
        while (i < length) {
            char c = number.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
            i++;
        }
        StringBuilder builder2 = new StringBuilder();

        // The default of "" means a number with no note reads as an empty string, never null.
        String savedNote = sharedPreferences.getString(builder2.append("note_").append(builder.toString()).toString(), "");

        return savedNote != null ? savedNote : "";
    }

    public static void saveCallBattery(InCallActivity activity, String number, int value) throws IOException {
        number.getClass();
        // A blank number or a negative value writes nothing, so a stored entry is never -1, which
        // is getCallBattery's value for a missing entry.
        if (!StringsKt.isBlank(number) && value >= 0) {
            SharedPreferences.Editor editor = activity.getSharedPreferences("talrerio_native", 0).edit();
            StringBuilder builder = new StringBuilder();
            int i = 0;
            int length = number.length();
            while (i < length) {
                char c = number.charAt(i);
                if (Character.isDigit(c)) {
                    builder.append(c);
                }
                i++;
            }
            editor.putInt("bat_".concat(builder.toString()), value).apply();
        }
    }

    public static void saveCallLocation(InCallActivity host, String number, String value) throws IOException {
        // Both the number and the location text must be non-blank; number is not null-checked.
        if (!StringsKt.isBlank(number) && value != null && !StringsKt.isBlank(value)) {
            SharedPreferences.Editor editor = host.getSharedPreferences("talrerio_native", 0).edit();
            StringBuilder builder = new StringBuilder();
            int i = 0;
            int length = number.length();
            while (i < length) {
                char c = number.charAt(i);
                if (Character.isDigit(c)) {
                    builder.append(c);
                }
                i++;
            }
            editor.putString("loc_".concat(builder.toString()), value).apply();
        }
    }

    public static void saveNote(Context context, String number, String text) {
        context.getClass();
        number.getClass();
        text.getClass();

        SharedPreferences.Editor editor = context.getSharedPreferences("talrerio_native", 0).edit();
        StringBuilder builder = new StringBuilder();
        int i = 0;
        int length = number.length();
        while (i < length) {
            char c = number.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
            i++;
        }
        String noteKey = "note_".concat(builder.toString());
        // The note is trimmed before saving; an all-space note is stored as "" rather than
        // removed.
        String stripped = StringsKt.trim(text).toString();
        editor.putString(noteKey, stripped).apply();
    }

    public static void savePendingAssign(Context context, String number, String name) {
        // A null or blank number writes nothing; a null name is stored as null, which removes
        // pending_assign_name.
        if (number != null && !StringsKt.isBlank(number)) {
            context.getSharedPreferences("talrerio_native", 0).edit().putString("pending_assign_number", number).putString("pending_assign_name", name).apply();
        }
    }

    public static void setTrackLocation(Context context, boolean track) {
        context.getClass();

        // apply() updates memory at once and writes to disk in the background.
        context.getSharedPreferences("talrerio_native", 0).edit().putBoolean("track_location", track).apply();
    }
}
