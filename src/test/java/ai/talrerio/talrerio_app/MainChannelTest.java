/*
 * Exercises the native answers to the "talrerio/native" method channel under Robolectric: each
 * test invokes methods on a channel bound to the launched activity's Dart executor, then checks
 * the reply together with the started intents, system-service shadows, shared preferences and a
 * fake content provider. setUp registers one FakeProvider for both the contacts and call-log
 * authorities and launches MainActivity from a tel: view intent carrying an open_tab extra, which
 * the hand-off test later consumes. Permissions, app-op modes and resolvable intents are granted
 * inside each test, so statement order matters: calls made before a grant are expected to return
 * empty lists, false, zero or a fallback intent.
 */
package ai.talrerio.talrerio_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.app.role.RoleManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import unnamed.MethodChannel;
import unnamed.MessageReply;
import unnamed.TalreRioPrefs;

// Issue C job 1: the Dart side's calls on "talrerio/native", answered by CallbackBridge through MainActivity.
@RunWith(RobolectricTestRunner.class)
public class MainChannelTest {
    /**
     * Kept so a test can deliver a later intent to the same running activity, as the hand-off test
     * does with newIntent.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The preference file the activity answers from; tests seed hand-off values into it and read
     * back what cache calls stored.
     */
    private SharedPreferences prefs;
    /**
     * The live provider instance; tests add and inspect its row lists directly instead of going
     * through a resolver.
     */
    private FakeProvider provider;

    // Contacts' phone rows and the call log, as the two system providers hold them.
    public static final class FakeProvider extends InCallTest.QueryOnly {
        final List<Object[]> phones = new ArrayList<>(); // contact_id, display_name, data1, starred, photo_thumb_uri
        final List<Object[]> calls = new ArrayList<>(); // number, type, duration, date, name, subscription_id
        /**
         * The column arrays map a requested projection column to its index in a row, so their
         * order must match the row layouts noted above.
         */
        static final String[] PHONE_COLS = {"contact_id", "display_name", "data1", "starred", "photo_thumb_uri"};
        static final String[] CALL_COLS = {"number", "type", "duration", "date", "name", "subscription_id"};

        /**
         * Selection, selection args and sort order are all ignored, so any filtering or row limit
         * seen in a reply is done by the caller reading the cursor.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = uri.getPathSegments().get(0);
            // A phone_lookup query returns the contact id of every phone row whose number equals
            // the last path segment exactly, with no normalising; two numbers of one contact give
            // two rows.
            if (path.equals("phone_lookup")) {
                MatrixCursor ids = new MatrixCursor(new String[]{"_id"});
                phones.stream().filter(r -> r[2].equals(uri.getLastPathSegment())).forEach(r -> ids.addRow(new Object[]{r[0]}));
                return ids;
            }
            boolean isCalls = path.equals("calls");
            List<Object[]> rows = new ArrayList<>(isCalls ? calls : phones);
            // Call rows come back newest first by date; phone rows come back in display-name
            // order, which is why contact replies start with the name that sorts first.
            rows.sort(isCalls ? Comparator.comparing((Object[] r) -> (Long) r[3]).reversed() : Comparator.comparing((Object[] r) -> (String) r[1]));
            List<String> cols = Arrays.asList(isCalls ? CALL_COLS : PHONE_COLS);
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) {
                // Every projected column must be one of the listed names, because indexOf returns
                // -1 for an unknown one and the row lookup then throws.
                cursor.addRow(Arrays.stream(projection).map(c -> row[cols.indexOf(c)]).toArray());
            }
            return cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The removed count is the difference in total rows before and after, so one contact
            // delete can report several rows.
            int before = phones.size() + calls.size();
            if (uri.getPathSegments().get(0).equals("contacts")) {
                // Removing by contact id drops every number of that contact; the match relies on
                // the stored id being a Long, since Long.equals is false against an Integer.
                phones.removeIf(r -> r[0].equals(Long.valueOf(uri.getLastPathSegment())));
            } else {
                // Call rows are removed by exact date, taken from the first selection argument.
                calls.removeIf(r -> r[3].equals(Long.valueOf(args[0])));
            }
            return before - phones.size() - calls.size();
        }

        // Thumbnails are served as files, as Android's contacts provider does.
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try {
                // Each open writes a new temp file holding the three bytes 1, 2, 3, so every
                // thumbnail read yields the same content; the Base64 form of those bytes is the
                // "AQID" the contacts test expects.
                Path photo = Files.write(Files.createTempFile("photo", ".jpg"), new byte[]{1, 2, 3});
                return ParcelFileDescriptor.open(photo.toFile(), ParcelFileDescriptor.MODE_READ_ONLY);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
    }

    @Before
    public void setUp() {
        // The authority string separates two authorities with a semicolon, so the single provider
        // answers both contacts and call-log URIs.
        ProviderInfo both = new ProviderInfo();
        both.authority = "com.android.contacts;call_log";
        provider = Robolectric.buildContentProvider(FakeProvider.class).create(both).get();
        // The tel: number and open_tab value 2 become the pending dial number and launch tab
        // checked in the hand-off test.
        Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:+15550102")).putExtra("open_tab", 2);
        controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        prefs = activity.getSharedPreferences("talrerio_native", 0);
    }

    // Calls a method as the Dart side does and returns what came back.
    private Object call(String method, Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        // Arguments alternate key then value; an odd count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        // The answer is read as soon as invokeMethod returns, so this sentinel remains if no reply
        // arrived during the call itself.
        Object[] answer = {"no reply"};
        new MethodChannel(activity.getFlutterEngine().getDartExecutor(), "talrerio/native").invokeMethod(method, args, new MessageReply() {
            public void success(Object result) { answer[0] = result; }
            // Errors are flattened into one string so a test can compare them like any other
            // reply.
            public void error(String code, String message, Object details) { answer[0] = "error " + code + " " + message; }
            public void notImplemented() { answer[0] = "notImplemented"; }
        });
        return answer[0];
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void grant(String... permissions) {
        shadowOf(activity.getApplication()).grantPermissions(permissions);
    }

    private void resolvable(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // An intent without a package is registered as handled by a settings package, so the
        // package manager reports a handler for it.
        info.activityInfo.packageName = intent.getPackage() != null ? intent.getPackage() : "com.android.settings";
        info.activityInfo.name = "Handler";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private void allFilesAccess(int mode) {
        // Sets the all-files-access app op for this app's uid and package; MODE_IGNORED makes
        // access checks fail and MODE_ALLOWED makes them pass.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, activity.getApplicationInfo().uid, activity.getPackageName(), mode);
    }

    @Test
    public void contacts() {
        String thumb = "content://com.android.contacts/contacts/7/photo";
        provider.phones.add(new Object[]{7L, "Rahim", "+8801711", 1, thumb});
        provider.phones.add(new Object[]{7L, "Rahim", "+8801722", 1, thumb});
        provider.phones.add(new Object[]{8L, "Anna", "+4455", 0, null});
        // Without the contacts permissions, reading is expected to give an empty list and deleting
        // to report false.
        assertEquals(List.of(), call("getContacts"));
        assertEquals(false, call("deleteContact", "number", "+4455"));

        grant("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS");
        List<Map<String, Object>> contacts = (List<Map<String, Object>>) call("getContacts");
        // Names follow the provider's display-name sort; the one contact with two numbers appears
        // once per number.
        assertEquals(Arrays.asList("Anna", "Rahim", "Rahim"), Arrays.asList(contacts.stream().map(c -> c.get("name")).toArray()));
        assertEquals(false, contacts.get(0).get("starred"));
        assertNull(contacts.get(0).get("photo"));
        // The thumbnail is read once and shared by both numbers of the contact.
        assertEquals("AQID", contacts.get(1).get("photo"));
        assertEquals("AQID", contacts.get(2).get("photo"));

        // The number is looked up to contact id 7 and that contact is deleted, which removes both
        // of its rows: three rows become one.
        assertEquals(true, call("deleteContact", "number", "+8801722"));
        assertEquals(1, provider.phones.size());
        assertEquals(false, call("deleteContact", "number", "+999"));

        assertEquals(true, call("editContact", "number", "+4455"));
        // Editing opens the contact's own URI, built from the id found for the number.
        assertEquals("content://com.android.contacts/contacts/8", started().getDataString());
        assertEquals(false, call("editContact", "number", "+999"));
        assertEquals(true, call("addContact", "number", "+999", "name", "Nadia"));
        Intent insert = started();
        assertEquals("+999", insert.getStringExtra("phone"));
        assertEquals("Nadia", insert.getStringExtra("name"));
        assertEquals(true, call("shareVCard", "number", "+999", "name", "Nadia"));
        // Sharing is expected to start a chooser whose wrapped intent carries the vCard as plain
        // text.
        String card = ((Intent) started().getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(card, card.contains("FN:Nadia") && card.contains("TEL;TYPE=CELL:+999"));
    }

    @Test
    public void callLog() {
        for (long date = 1; date <= 4; date++) {
            // Dates run 1 to 4 past a base, so the newest row is number "+104"; the cast binds
            // before the modulo, giving types 2, 3, 1, 2.
            provider.calls.add(new Object[]{"+10" + date, (int) date % 3 + 1, 60, 1_700_000_000_000L + date, null, "1"});
        }
        assertEquals(List.of(), call("getRecentCalls"));
        grant("android.permission.READ_CALL_LOG");
        // With a limit of 2 only the two newest rows return: dates base+4 and base+3.
        List<Map<String, Object>> recent = (List<Map<String, Object>>) call("getRecentCalls", "limit", 2);
        assertEquals(2, recent.size());
        assertEquals("+104", recent.get(0).get("number"));
        assertEquals(1_700_000_000_003L, ((Number) recent.get(1).get("date")).longValue());
        // The subscription_id column is expected to come back under the key phoneAccountId.
        assertEquals("1", recent.get(0).get("phoneAccountId"));
        assertEquals(4, ((List) call("getRecentCalls")).size());

        // Without WRITE_CALL_LOG nothing is deleted and 0 is returned; with it, a call lacking a
        // date still deletes nothing.
        assertEquals(0, call("deleteCallLog", "date", 1_700_000_000_003L));
        grant("android.permission.WRITE_CALL_LOG");
        assertEquals(0, call("deleteCallLog"));
        // Exactly one row has that date, so one row is removed and three remain.
        assertEquals(1, call("deleteCallLog", "date", 1_700_000_000_003L));
        assertEquals(3, provider.calls.size());
    }

    @Test
    public void calling() {
        // A blank number is refused before any intent is built.
        assertEquals(false, call("placeCall", "number", "  "));
        assertEquals(true, call("placeCall", "number", "+1 555"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Without CALL_PHONE the number only pre-fills the dialer; it is URI-encoded, so "+"
        // becomes %2B and the space %20.
        assertEquals("tel:%2B1%20555", dial.getDataString());

        grant("android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE");
        assertEquals(true, call("placeCall", "number", "555"));
        assertEquals(Intent.ACTION_CALL, started().getAction());

        TelecomManager telecom = activity.getSystemService(TelecomManager.class);
        android.content.ComponentName service = new android.content.ComponentName(activity, "Sim");
        PhoneAccountHandle sim1 = new PhoneAccountHandle(service, "1");
        PhoneAccountHandle sim2 = new PhoneAccountHandle(service, "2");
        telecom.registerPhoneAccount(PhoneAccount.builder(sim1, "GP").setIsEnabled(true).build());
        telecom.registerPhoneAccount(PhoneAccount.builder(sim2, " ").setIsEnabled(true).build());
        // With two enabled phone accounts no activity starts; a picker dialog lists the account
        // labels, and the blank label is expected as "SIM 2", its one-based position.
        assertEquals(true, call("placeCall", "number", "555"));
        assertNull(started());
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("[GP, SIM 2]", Arrays.toString(shadowOf(picker).getItems()));
        shadowOf(picker).clickOnItem(1);
        // Choosing the second item places the call through the telecom service on that account.
        assertEquals(sim2, shadowOf(telecom).getAllOutgoingCalls().get(0).phoneAccount);

        shadowOf(activity.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(3).setSimSlotIndex(0).setIccId("8988").setCarrierName("Grameen").setNumber("+88017").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(4).setSimSlotIndex(1).setCarrierName("Robi").buildSubscriptionInfo());
        // Each active subscription becomes one map with its slot, ICC id, number, carrier name and
        // subscription id.
        List<Map<String, Object>> sims = (List<Map<String, Object>>) call("getSims");
        assertEquals(Map.of("slot", 0, "iccid", "8988", "number", "+88017", "carrier", "Grameen", "subscriptionId", 3), sims.get(0));
        assertEquals("Robi", sims.get(1).get("carrier"));

        assertEquals(false, call("isDefaultDialer"));
        shadowOf(activity.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_DIALER);
        // Once the dialer role is available, the request starts the role screen for a result with
        // request code 1; holding the role then makes isDefaultDialer true.
        assertEquals(true, call("requestDefaultDialer"));
        assertEquals(1, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(activity.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_DIALER);
        assertEquals(true, call("isDefaultDialer"));
    }

    @Test
    public void messagesAndSharing() {
        // An empty number is refused; a valid one opens an smsto: URI with the encoded number and
        // the body in the sms_body extra.
        assertEquals(false, call("sendSms", "number", ""));
        assertEquals(true, call("sendSms", "number", "+8801711", "body", "Hello"));
        Intent sms = started();
        assertEquals("smsto:%2B8801711", sms.getDataString());
        assertEquals("Hello", sms.getStringExtra("sms_body"));

        // A number with no digits is refused; for a formatted number only its digits go into the
        // chat link, with the text URI-encoded.
        assertEquals(false, call("openWhatsAppChat", "number", "n/a"));
        assertEquals(true, call("openWhatsAppChat", "number", "+880 17-11", "text", "Hi there"));
        Intent chat = started();
        assertEquals("https://wa.me/8801711?text=Hi%20there", chat.getDataString());
        // No package is set on the chat link, so any app that handles the link may open it.
        assertNull(chat.getPackage());

        assertEquals(false, call("shareWhatsApp", "text", " "));
        // Only this package is made resolvable for plain-text sends, and the share is expected to
        // target it and carry the text.
        resolvable(new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp.w4b"));
        assertEquals(true, call("shareWhatsApp", "text", "Offer"));
        Intent share = started();
        assertEquals("com.whatsapp.w4b", share.getPackage());
        assertEquals("Offer", share.getStringExtra(Intent.EXTRA_TEXT));

        // Plain text sharing goes through a chooser wrapping an ACTION_SEND intent.
        assertEquals(true, call("shareText", "text", "+8801711"));
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("+8801711", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsAndPermissions() {
        // Nothing resolves: the app's own details screen.
        assertEquals(true, call("openPhoneSettings", "key", "sim"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
        // Once the wireless settings action resolves, the "sim" key opens it; an unknown key opens
        // general settings once that resolves.
        resolvable(new Intent("android.settings.WIRELESS_SETTINGS"));
        assertEquals(true, call("openPhoneSettings", "key", "sim"));
        assertEquals("android.settings.WIRELESS_SETTINGS", started().getAction());
        resolvable(new Intent("android.settings.SETTINGS"));
        assertEquals(true, call("openPhoneSettings", "key", "unknown"));
        assertEquals("android.settings.SETTINGS", started().getAction());

        assertEquals(false, call("hasOverlayPermission"));
        // The overlay request opens a settings screen with this app's package URI; the check then
        // follows the shadowed overlay setting.
        assertEquals(true, call("requestOverlayPermission"));
        assertEquals("package:" + activity.getPackageName(), started().getDataString());
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(true, call("hasOverlayPermission"));

        // With the app op ignored, access is reported as missing and the request opens the
        // all-files-access permission screen.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        assertEquals(false, call("hasAllFilesAccess"));
        assertEquals(true, call("requestAllFilesAccess"));
        assertEquals("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", started().getAction());

        grant("android.permission.READ_CALL_LOG");
        // READ_CALL_LOG alone is not enough; adding READ_PHONE_STATE makes the check pass here.
        assertEquals(false, call("hasPermissions"));
        grant("android.permission.READ_PHONE_STATE");
        assertEquals(true, call("hasPermissions"));
    }

    @Test
    public void recordings() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Recordings/Call");
        dir.mkdirs();
        // old.mp3 is older than the later cut-off, and note.txt is the newest file but is not
        // audio.
        String[] names = {"a.mp3", "b.m4a", "c.amr", "old.mp3", "note.txt"};
        long[] times = {5_000_000L, 9_000_000L, 7_000_000L, 1_000_000L, 9_500_000L};
        for (int i = 0; i < names.length; i++) {
            File file = new File(dir, names[i]);
            file.createNewFile();
            file.setLastModified(times[i]);
        }
        // Without all-files access the listing is empty even though files exist.
        allFilesAccess(AppOpsManager.MODE_IGNORED);
        assertEquals(List.of(), call("getRecordings"));
        allFilesAccess(AppOpsManager.MODE_ALLOWED);

        // "Recordings" is scanned too and holds Recordings/Call: each file is listed once.
        List<Map<String, Object>> all = (List<Map<String, Object>>) call("getRecordings", "sinceMillis", 2_000_000L);
        // The cut-off of 2,000,000 drops old.mp3, the text file is skipped, and the rest are
        // ordered newest first: 9,000,000, 7,000,000, 5,000,000.
        assertEquals(Arrays.asList("b.m4a", "c.amr", "a.mp3"), Arrays.asList(all.stream().map(r -> r.get("name")).toArray()));
        // A limit of 1 keeps only the newest audio file.
        List<Map<String, Object>> newest = (List<Map<String, Object>>) call("getRecordings", "limit", 1);
        assertEquals("b.m4a", newest.get(0).get("name"));
        assertEquals(1, newest.size());

        Map<String, Object> stats = (Map<String, Object>) call("getRecordingDiagnostics");
        assertEquals(true, stats.get("access"));
        Map<String, Object> callFolder = ((List<Map<String, Object>>) stats.get("folders")).get(0);
        assertEquals("Recordings/Call", callFolder.get("folder"));
        // The first folder counts four audio files (old.mp3 included, note.txt excluded), with no
        // time cut-off applied.
        assertEquals(4, callFolder.get("audioFiles"));
    }

    @Test
    public void perNumberDataFromTheCallScreen() throws Exception {
        // The call screen is only built, not created; it serves as the context that stores
        // per-number data, which the main activity then reads.
        InCallActivity callScreen = Robolectric.buildActivity(InCallActivity.class).get();
        TalreRioPrefs.saveCallBattery(callScreen, "+1 (555) 010-2", 57);
        TalreRioPrefs.saveCallLocation(callScreen, "+1 (555) 010-2", "23.8,90.4");
        TalreRioPrefs.saveNote(activity, "+15550102", "  call after 5  ");
        // Numbers saved in one format are found through other formats of the same digits, and the
        // note comes back with its surrounding spaces trimmed.
        assertEquals(57, call("getCallBattery", "number", "15550102"));
        assertEquals("23.8,90.4", call("getCallLocation", "number", "1-555-0102"));
        assertEquals("call after 5", call("getNote", "number", "+1 555 0102"));

        // Clearing battery data leaves the saved location in place; a missing battery reads -1, a
        // missing location null and a missing note an empty string.
        assertEquals(true, call("clearCallBattery", "number", "+1 555 0102"));
        assertEquals(-1, call("getCallBattery", "number", "15550102"));
        assertEquals("23.8,90.4", call("getCallLocation", "number", "15550102"));
        assertEquals(true, call("clearCallLocation", "number", "+15550102"));
        assertNull(call("getCallLocation", "number", "15550102"));
        assertEquals(true, call("clearNote", "number", "15550102"));
        assertEquals("", call("getNote", "number", "15550102"));
        // With no number given, the battery lookup also answers -1.
        assertEquals(-1, call("getCallBattery"));
    }

    @Test
    public void handOffsAreDeliveredOnce() {
        // Hand-off values are written straight into the preferences, as other parts of the app
        // would leave them for the Dart side.
        prefs.edit().putString("pending_sms_number", "+111").putString("pending_reminder_number", "+222").putString("pending_reminder_name", "Rina").commit();
        TalreRioPrefs.savePendingAssign(activity, "+333", null);
        // The SMS hand-off is expected to add channel "phone" when none was stored; withoutNulls
        // drops keys whose value is null before comparing.
        assertEquals(Map.of("number", "+111", "channel", "phone"), withoutNulls(call("consumePendingSms")));
        assertEquals(Map.of("number", "+222", "name", "Rina"), call("consumePendingReminder"));
        assertEquals(Map.of("number", "+333"), withoutNulls(call("consumePendingAssign")));
        // The dial number and tab come from the launch intent built in setUp.
        assertEquals("+15550102", call("consumeDialNumber"));
        assertEquals(2, call("consumeLaunchTab"));
        // Every consume call clears what it returned, so a second call gives null, or -1 for the
        // tab.
        for (String method : new String[]{"consumePendingSms", "consumePendingReminder", "consumePendingAssign", "consumeDialNumber"}) {
            assertNull(method, call(method));
        }
        assertEquals(-1, call("consumeLaunchTab"));

        // A later dial intent supplies a new number but no open_tab extra, so the tab stays -1.
        controller.newIntent(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0170")));
        assertEquals("0170", call("consumeDialNumber"));
        assertEquals(-1, call("consumeLaunchTab"));
    }

    private static Map<String, Object> withoutNulls(Object map) {
        // The reply is copied so entries can be removed without changing the map the bridge
        // returned; removing from the values view drops whole entries.
        Map<String, Object> copy = new HashMap<>((Map<String, Object>) map);
        copy.values().removeIf(v -> v == null);
        return copy;
    }

    @Test
    public void appStateAndServices() {
        // Trailing slashes are stripped from the stored base, and a blank android_id is not stored
        // at all.
        assertEquals(true, call("cacheAuth", "base", "https://crm.example/api//", "token", "t1", "android_id", " "));
        assertEquals("https://crm.example/api", prefs.getString("api_base", null));
        assertEquals("t1", prefs.getString("api_token", null));
        assertTrue(!prefs.contains("android_id"));

        assertEquals(true, call("cacheRejectTemplates", "templates", List.of("Busy", "Later")));
        // Templates are stored as a JSON array string; calling without a list stores an empty
        // array.
        assertEquals("[\"Busy\",\"Later\"]", prefs.getString("reject_templates", null));
        assertEquals(true, call("cacheRejectTemplates"));
        assertEquals("[]", prefs.getString("reject_templates", null));

        // Lock privacy reads true until it is set off.
        assertEquals(true, call("getLockPrivacy"));
        assertEquals(true, call("setLockPrivacy", "on", false));
        assertEquals(false, call("getLockPrivacy"));

        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        // A positive count posts a notification whose number is the count; a count of 0 leaves no
        // notification.
        assertEquals(true, call("setMissedBadge", "count", 3, "badgeTitle", "Missed", "badgeBody", "3 calls"));
        assertEquals(3, shadowOf(notifications).getAllNotifications().get(0).number);
        assertEquals(true, call("setMissedBadge", "count", 0));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // Starting and stopping the service also records the tracking choice in the preferences.
        assertEquals(true, call("startLocationService"));
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(prefs.getBoolean("track_location", false));
        assertEquals(true, call("stopLocationService"));
        assertEquals(LocationService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertTrue(!prefs.getBoolean("track_location", true));

        // The battery level is read from BatteryManager's capacity property.
        shadowOf(activity.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 81);
        assertEquals(81, call("getBatteryLevel"));
        // A method the bridge does not know is answered as not implemented.
        assertEquals("notImplemented", call("getCallerMood"));
    }

    // Issue C job 3: the callbacks widget, the location service and the crash handler.
    @Test
    public void callbacksWidgetShowsPendingCountAndOpensApp() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(activity));
        // A freshly created widget shows a count of 0 before any count is pushed.
        int id = widgets.createWidget(CallbacksWidget.class, R.layout.widget_callbacks);
        View widget = widgets.getViewFor(id);
        assertEquals("0", ((TextView) widget.findViewById(R.id.widget_count)).getText().toString());
        // Pushing a count redraws the widget, so its view must be fetched again to see "4".
        assertEquals(true, call("setPendingCallbacks", "count", 4));
        widget = widgets.getViewFor(id);
        assertEquals("4", ((TextView) widget.findViewById(R.id.widget_count)).getText().toString());
        // The click is seen on the application's shadow because the widget launches the activity
        // through the app rather than the current activity.
        widget.findViewById(R.id.widget_root).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void locationServiceAsksEnabledProvidersUntilStopped() {
        grant("android.permission.ACCESS_FINE_LOCATION");
        ShadowLocationManager locations = shadowOf(activity.getSystemService(LocationManager.class));
        // Only GPS is enabled, so the service is expected to register with GPS alone, using itself
        // as the listener.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ServiceController<LocationService> controller = Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        LocationService service = controller.get();
        // The service runs in the foreground as a location type with an ongoing notification.
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, service.getForegroundServiceType());
        assertTrue((shadowOf(service).getLastForegroundNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(List.of(service), locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));
        assertEquals(List.of(), locations.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER));
        // Destroying the service is expected to remove its location listener.
        controller.destroy();
        assertEquals(List.of(), locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));
    }

    @Test
    public void crashIsRecordedThenPreviousHandlerRuns() {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] previous = new Throwable[1];
        try {
            // A recording handler is installed as the default before the application's onCreate
            // runs again, so the app's crash handler wraps it and is expected to pass the crash on
            // to it.
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> previous[0] = e);
            activity.getApplication().onCreate();
            IllegalStateException crash = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(crash, previous[0]);
        } finally {
            // The original default handler is restored so later tests do not inherit these
            // handlers.
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
        Map<String, Object> recorded = (Map<String, Object>) call("consumeNativeCrash");
        // The recorded stack starts with the exception's string form, and its time must be within
        // the last minute.
        assertTrue(((String) recorded.get("stack")).startsWith("java.lang.IllegalStateException: boom"));
        assertTrue(System.currentTimeMillis() - ((Number) recorded.get("at")).longValue() < 60_000);
        // The crash record is handed over once; a second consume returns null.
        assertNull(call("consumeNativeCrash"));
    }
}
