/*
 * Hosts the Flutter UI and registers a native method channel whose handler holds this activity.
 * Each launching intent is read for a tel: number and a tab index, both at creation and when a new
 * intent reaches the running activity. The public methods wrap dialer-role and overlay requests,
 * share and contact intents, contact and photo lookups, and scans of call-recording folders. The
 * ones that start activities or read content catch exceptions and return false or null instead of
 * throwing.
 */
package ai.talrerio.talrerio_app;

import android.app.role.RoleManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import unnamed.CallbackBridge;
import unnamed.MethodChannel;

public final class MainActivity extends FlutterActivity {
    // Folders under external storage where call recorders save their files.
    public final List<String> recordingFolders = Arrays.asList("Recordings/Call", "Recordings", "Call", "CallRecordings",
            "Call Recordings", "MIUI/sound_recorder/call_rec", "Sounds/CallRecord", "Record/Call",
            "Music/Recordings/Call Recordings", "Download/Call Recordings");
    // A number handed over by a DIAL/VIEW tel: intent, until the Dart side takes it.
    public String dialedNumber;
    // The tab asked for by the launching intent, -1 for none.
    public int openTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent that created the activity is read once here; later ones arrive through
        // onNewIntent.
        readIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent from now on, not the one the activity was
        // created with.
        setIntent(intent);
        readIntent(intent);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Dart calls on the talrerio/native channel go to a CallbackBridge holding this activity;
        // the name must match the channel used on the Dart side.
        new MethodChannel(flutterEngine.getDartExecutor(), "talrerio/native").setMethodCallHandler(new CallbackBridge(0, this));
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Uri data = intent.getData();
        // Only DIAL or VIEW intents with a tel: URI set the number: tel:12345 gives 12345. An
        // intent without one leaves dialedNumber as it was.
        if ((Intent.ACTION_DIAL.equals(action) || Intent.ACTION_VIEW.equals(action)) && data != null && "tel".equals(data.getScheme())) {
            this.dialedNumber = data.getSchemeSpecificPart();
        }
        // Unlike the number, the tab goes back to -1 on any intent without an open_tab extra.
        this.openTab = intent.getIntExtra("open_tab", -1);
    }

    public boolean isDefaultDialer() {
        // API 29 and later ask RoleManager whether the dialer role is held; older versions compare
        // this package with Telecom's default dialer package. A missing system service counts as
        // not default.
        if (Build.VERSION.SDK_INT >= 29) {
            RoleManager roles = getSystemService(RoleManager.class);
            return roles != null && roles.isRoleHeld(RoleManager.ROLE_DIALER);
        }
        TelecomManager telecom = getSystemService(TelecomManager.class);
        return telecom != null && getPackageName().equals(telecom.getDefaultDialerPackage());
    }

    // Asks the user to make this app the default dialer; true once the request screen is started.
    public boolean requestDefaultDialer() {
        try {
            // On API 29 and later the role request reports back under request code 1; older
            // versions open the change-default-dialer screen with no result.
            if (Build.VERSION.SDK_INT >= 29) {
                RoleManager roles = getSystemService(RoleManager.class);
                // A device that has no dialer role gets false and no screen.
                if (roles == null || !roles.isRoleAvailable(RoleManager.ROLE_DIALER)) {
                    return false;
                }
                startActivityForResult(roles.createRequestRoleIntent(RoleManager.ROLE_DIALER), 1);
            } else {
                startActivity(new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName()));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // True when the overlay permission is held or its settings screen was opened.
    public boolean requestOverlayPermission() {
        // The settings screen is opened only when the permission is missing.
        if (Settings.canDrawOverlays(this)) {
            return true;
        }
        try {
            // The package: URI opens the overlay settings on this app's own entry.
            startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean shareNumber(String text) {
        // Null or blank text shares nothing and returns false.
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        return startChooser(send);
    }

    // Shares the number as a vCard through the share sheet.
    public boolean shareContactCard(String number, String name) {
        if (number == null || number.trim().isEmpty()) {
            return false;
        }
        // A blank name falls back to the number, so FN is never empty: number 12345 with no name
        // gives FN:12345 and TEL;TYPE=CELL:12345.
        String fullName = name == null || name.trim().isEmpty() ? number : name;
        // vCard 3.0 lines end with CRLF; the name also becomes the share subject.
        String card = "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:" + fullName + "\r\nTEL;TYPE=CELL:" + number + "\r\nEND:VCARD\r\n";
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/x-vcard").putExtra(Intent.EXTRA_TEXT, card)
                .putExtra(Intent.EXTRA_SUBJECT, fullName);
        return startChooser(send);
    }

    /**
     * Wraps the intent in an untitled chooser; false if starting it throws, for example when
     * nothing can handle it.
     */
    private boolean startChooser(Intent send) {
        try {
            startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Opens the contacts app's new-contact screen filled with the number and name.
    public boolean addContact(String number, String name) {
        if (number == null || number.trim().isEmpty()) {
            return false;
        }
        // The raw-contact content type selects the new-contact screen; the name extra is added
        // only when not blank, so the editor otherwise leaves that field empty.
        Intent insert = new Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
                .putExtra(ContactsContract.Intents.Insert.PHONE, number).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (name != null && !name.trim().isEmpty()) {
            insert.putExtra(ContactsContract.Intents.Insert.NAME, name);
        }
        try {
            startActivity(insert);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // Opens the contacts app's editor on the contact that has this number; false when none has it.
    public boolean editContactByPhone(String number) {
        // A blank number and a number no contact has both give null here, and both end as false.
        Long contactId = findContactId(number);
        if (contactId == null) {
            return false;
        }
        // The contact URI is the Contacts content URI with the numeric id appended.
        Uri contact = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId));
        try {
            startActivity(new Intent(Intent.ACTION_EDIT, contact).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Resolves a number through PhoneLookup, which matches phone numbers rather than exact text,
     * and returns the first row's id when several contacts share it. Null for blank input, no
     * match, a null cursor or any query error.
     */
    public Long findContactId(String number) {
        if (number == null || number.trim().isEmpty()) {
            return null;
        }
        // Uri.encode keeps characters such as + or # from breaking the path segment.
        Uri lookup = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor cursor = getContentResolver().query(lookup, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
        }
        return null;
    }

    // The photo's bytes as Base64, or null when it cannot be read.
    public String readPhotoThumbnail(String uri) {
        // Any failure, from a malformed URI to a missing permission, is caught below and gives
        // null.
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(uri))) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1; the whole file is held in memory, then
            // encoded as one Base64 line because of NO_WRAP.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean hasStorageAccess() {
        // API 30 and later need all-files access on the external root; older versions check the
        // read permission, where 0 is PERMISSION_GRANTED.
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0;
    }

    /**
     * Decides by extension alone, ignoring case: CALL.M4A counts, a folder named x.mp3 fails
     * isFile, and a name with no dot never counts.
     */
    private static boolean isAudio(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        int dot = name.lastIndexOf('.');
        return file.isFile() && dot >= 0
                && Arrays.asList("mp3", "m4a", "amr", "awb", "wav", "aac", "ogg", "opus", "3gp").contains(name.substring(dot + 1));
    }

    // Adds the audio files of dir modified at or after sinceMillis and not seen before, going down
    // depth more folder levels. A folder is read whole; no further folder is opened once out is full.
    public void scanAudioFiles(File dir, long sinceMillis, List out, Set seen, int limit, int depth) {
        // A missing or unreadable folder lists as null and is skipped. Depth 0 reads only dir's
        // own files, depth 1 also its direct subfolders.
        File[] files = dir.listFiles();
        if (files == null || out.size() >= limit) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                if (depth > 0) {
                    scanAudioFiles(file, sinceMillis, out, seen, limit, depth - 1);
                }
            } else if (isAudio(file) && file.lastModified() >= sinceMillis && seen.add(file.getAbsolutePath())) {
                Map<String, Object> item = new HashMap<>();
                item.put("path", file.getAbsolutePath());
                item.put("name", file.getName());
                item.put("size", file.length());
                item.put("modified", file.lastModified());
                out.add(item);
            }
        }
    }

    // Whether storage access is granted, and per recording folder whether it exists and how many
    // audio files it holds (its own level only).
    public Map<String, Object> collectRecordingStats() {
        // Unlike scanAudioFiles there is no date filter and no de-duplication.
        File root = Environment.getExternalStorageDirectory();
        List<Map<String, Object>> folders = new ArrayList<>();
        for (String folder : this.recordingFolders) {
            File dir = new File(root, folder);
            // A missing or unreadable folder lists as null and counts 0 audio files; exists tells
            // the two apart.
            File[] files = dir.listFiles();
            int audio = 0;
            if (files != null) {
                for (File file : files) {
                    if (isAudio(file)) {
                        audio++;
                    }
                }
            }
            Map<String, Object> stats = new HashMap<>();
            stats.put("folder", folder);
            stats.put("exists", dir.isDirectory());
            stats.put("audioFiles", audio);
            folders.add(stats);
        }
        Map<String, Object> result = new HashMap<>();
        result.put("access", hasStorageAccess());
        result.put("root", root == null ? null : root.getAbsolutePath());
        result.put("folders", folders);
        return result;
    }
}
