/*
 * Routes named method calls and asynchronous callbacks into app code through one class that
 * implements five listener interfaces. Each instance holds a target whose type must match the
 * interface method that will be called. That target is another bridge for key-event replies, a
 * result holder for settings checks, a constructor or class for object creation, an error callback
 * for location failures, or the main activity for method calls. Only construct reads kind; every
 * other callback casts target directly. onMethodCall dispatches a method name to contact,
 * call-log, SIM, sharing, settings, storage and preference work, and each recognised name sends
 * one reply and then returns.
 */
package unnamed;

import ai.talrerio.talrerio_app.CallbacksWidget;
import ai.talrerio.talrerio_app.LocationService;
import ai.talrerio.talrerio_app.MainActivity;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves exactly one of the implemented roles, chosen by what the creator stored in
 * target. Calling an interface method that does not match that object fails with a
 * ClassCastException at the first cast.
 */
public final class CallbackBridge implements FailureListener, CompletionListener, ObjectConstructor, ReplyCallback, MethodCallHandler {

    /**
     * Read only by construct: 0 means target is a Constructor to invoke with no arguments, and any
     * other value means target is a Class handed to UnsafeAllocator.INSTANCE. The other callbacks
     * ignore it.
     */
    public final int kind;
    /**
     * Its runtime type is fixed by the role. It is a CallbackBridge for reply, a ResultHolder for
     * onComplete, a Constructor or Class for construct, an ErrorCallback for onFailure and a
     * MainActivity for onMethodCall.
     */
    public final Object target;

    public CallbackBridge(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Passes the "handled" flag of a key event reply on to the waiting handler.
    @Override
    public void reply(Object message) {
        // The handler sits two levels down: this bridge's target is another bridge, and that
        // bridge's target is the KeyEventResponseHandler that receives the flag.
        CallbackBridge keyEventBridge = (CallbackBridge) this.target;
        // Starts as false, so a null message, a missing "handled" key or a value that cannot be
        // read as a boolean all report the event as not handled.
        boolean handled = false;
        if (message != null) {
            try {
                // getBoolean throws JSONException when the key is absent or not boolean. The catch
                // below only logs it, so the handler is still called, with false.
                handled = ((JSONObject) message).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyEventResponseHandler) keyEventBridge.target).onKeyEventHandled(handled);
    }

    @Override
    public void onComplete(PendingTask task) {
        // The reply that answers the original request is kept in the holder's result field and
        // cast here. Both the error path and the success path report through it.
        MessageReply messageReply = (MessageReply) ((ResultHolder) this.target).result;
        // An unsuccessful task is reported with error code 3, using the code and description that
        // ErrorCodes derives from that number.
        if (!task.isSuccessful()) {
            messageReply.error(ErrorCodes.toCode(3), ErrorCodes.toDescription(3), null);
            return;
        }
        SettingsResponse response = (SettingsResponse) task.getResult();
        if (response != null) {
            // The states object can be missing. Both flags then read as false, and the reply is
            // success(false) rather than an error.
            SettingsStates states = response.result.states;
            boolean gpsUsable = states != null && states.gpsUsable;
            boolean networkUsable = states != null && states.networkUsable;
            // Location counts as usable when either source works. For example, GPS false and
            // network true gives success(true), and both false gives success(false).
            messageReply.success(Boolean.valueOf(gpsUsable || networkUsable));
            return;
        }
        // A null response reaches here and is reported with the same code 3 error as a failed
        // task.
        messageReply.error(ErrorCodes.toCode(3), ErrorCodes.toDescription(3), null);
    }

    @Override
    public Object construct() {
        // The branch depends on the kind fixed at construction. Only case 0 treats target as a
        // Constructor; every other value, including negative ones, takes the Class path.
        switch (this.kind) {
            case 0:
                Constructor<?> declaredConstructor = (Constructor) this.target;
                try {
                    // Passing null to the varargs newInstance means the constructor is called with
                    // no arguments, so target must be a no-argument constructor or newInstance
                    // throws.
                    return declaredConstructor.newInstance(null);
                } catch (InstantiationException e) {
                    // An InstantiationException, for example when the declaring class is abstract,
                    // is wrapped with a message that names the constructor through
                    // ReflectionHelper.constructorToString.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(declaredConstructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The constructor body itself threw. The underlying cause is passed on instead
                    // of the reflective wrapper, so the reported failure is the constructor's own
                    // exception.
                    Failures.raise("Failed to invoke constructor '" + ReflectionHelper.constructorToString(declaredConstructor) + "' with no args", e.getCause());
                    return null;
                } catch (IllegalAccessException e) {
                    // An access failure is reported through Failures.raise with a fixed
                    // explanatory message, and the original exception is attached.
                    Failures.raise("Unexpected IllegalAccessException occurred (Gson 2.12.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                    return null;
                }
            default:
                Class _class = (Class) this.target;
                try {
                    // Used when no suitable constructor was registered for this kind. Any
                    // exception from the allocator is wrapped together with the class name and
                    // hints about how to register a creator.
                    return UnsafeAllocator.INSTANCE.newInstance(_class);
                } catch (Exception e) {
                    throw new RuntimeException(("Unable to create instance of " + _class + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.").toString(), e);
                }
        }
    }

    @Override
    public void onFailure(Exception exc) {
        // The exception is logged only through a fixed message and is not forwarded. The
        // ErrorCallback receives error code 2 whatever went wrong.
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        ((ErrorCallback) this.target).onError(2);
    }

    @Override
    public void onMethodCall(MethodCall call, MessageReply result) {
        // For method calls the target must be the activity. Every branch below uses it for system
        // services, preferences, content resolvers and starting activities.
        MainActivity mainActivity = (MainActivity) this.target;
        // The method name picks the branch, and arguments are read by key from the same lookup
        // with call.get. A missing argument comes back as null, which each branch
        // handles itself.
        String method = call.method;
        // Shared by several calls: the list sent back, or the accounts found for a call.
        List results = CollectionsKt.emptyList();
        // Non-zero once a call succeeded; also the row counter for recent calls.
        int count = 0;
        // Dispatch runs on String.hashCode first and then on equals. A different name that happens
        // to share a hash fails the equals check, breaks out of the switch and ends in
        // notImplemented, as any unknown name does.
        switch (method.hashCode()) {
            case -1797744633:
                if (method.equals("shareVCard")) {
                    ((MessageReply) result).success(mainActivity.shareContactCard((String) call.get("number"), (String) call.get("name")));
                    return;
                }
                break;
            case -1592876876:
                if (method.equals("isDefaultDialer")) {
                    ((MessageReply) result).success(mainActivity.isDefaultDialer());
                    return;
                }
                break;
            case -1588355216:
                if (method.equals("requestOverlayPermission")) {
                    ((MessageReply) result).success(mainActivity.requestOverlayPermission());
                    return;
                }
                break;
            case -1582038612:
                if (method.equals("shareText")) {
                    ((MessageReply) result).success(mainActivity.shareNumber((String) call.get("text")));
                    return;
                }
                break;
            case -1472715097:
                if (method.equals("getLockPrivacy")) {
                    ((MessageReply) result).success(Boolean.valueOf(mainActivity.getSharedPreferences("talrerio_native", 0).getBoolean("lock_privacy", true)));
                    return;
                }
                break;
            case -1460384074:
                if (method.equals("editContact")) {
                    ((MessageReply) result).success(mainActivity.editContactByPhone((String) call.get("number")));
                    return;
                }
                break;
            case -1435206593:
                if (method.equals("addContact")) {
                    ((MessageReply) result).success(mainActivity.addContact((String) call.get("number"), (String) call.get("name")));
                    return;
                }
                break;
            case -1384952679:
                if (method.equals("getCallBattery")) {
                    String number = (String) call.get("number");
                    ((MessageReply) result).success(TalreRioPrefs.getCallBattery(mainActivity, number == null ? "" : number));
                    return;
                }
                break;
            case -1271075873:
                if (method.equals("clearNote")) {
                    String number2 = (String) call.get("number");
                    // Clearing a note writes an empty note for the number rather than removing a
                    // key. getNote afterwards returns whatever TalreRioPrefs.getNote yields for
                    // that stored empty value.
                    TalreRioPrefs.saveNote(mainActivity, number2 == null ? "" : number2, "");
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case -699280727:
                if (method.equals("getCallLocation")) {
                    String number = (String) call.get("number");
                    ((MessageReply) result).success(TalreRioPrefs.getCallLocation(mainActivity, number == null ? "" : number));
                    return;
                }
                break;
            case -649925747:
                if (method.equals("consumePendingReminder")) {
                    // The map from TalreRioPrefs.takePendingReminder is returned unchanged and
                    // may be null; any clearing of the stored reminder happens inside that helper.
                    Map reminder = TalreRioPrefs.takePendingReminder(mainActivity);
                    ((MessageReply) result).success(reminder);
                    return;
                }
                break;
            case -638981114:
                if (method.equals("setMissedBadge")) {
                    Integer num = (Integer) call.get("count");
                    // A missing count becomes 0. Badge title and body are passed through even when
                    // null, and the reply is always true once the helper returns.
                    SystemUtils.showMissedBadge(mainActivity, num != null ? num.intValue() : 0, (String) call.get("badgeTitle"), (String) call.get("badgeBody"));
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case -554143670:
                if (method.equals("cacheAuth")) {
                    // Base, token and device identifier are handed to the preference cache without
                    // checks here. Null arguments reach cacheAuth unchanged.
                    TalreRioPrefs.saveCredentials(mainActivity, (String) call.get("base"), (String) call.get("token"), (String) call.get("android_id"));
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case -473223116:
                if (method.equals("consumeNativeCrash")) {
                    SharedPreferences prefs = mainActivity.getSharedPreferences("talrerio_native", 0);
                    // The crash stack and its timestamp are stored under two keys. The timestamp
                    // defaults to 0 if only the stack was written.
                    String stack = prefs.getString("native_crash", null);
                    long j = prefs.getLong("native_crash_at", 0L);
                    // The keys are cleared only when a stack exists, which makes this read
                    // one-shot: a second call returns null until a new crash is recorded.
                    if (stack != null) {
                        prefs.edit().remove("native_crash").remove("native_crash_at").apply();
                    }
                    ((MessageReply) result).success(stack != null ? MapsKt.mapOf(new Pair[]{new Pair("stack", stack), new Pair("at", Long.valueOf(j))}) : null);
                    return;
                }
                break;
            case -262379665:
                if (method.equals("requestDefaultDialer")) {
                    ((MessageReply) result).success(mainActivity.requestDefaultDialer());
                    return;
                }
                break;
            case -220721295:
                if (method.equals("getRecordingDiagnostics")) {
                    ((MessageReply) result).success(mainActivity.collectRecordingStats());
                    return;
                }
                break;
            case -173552290:
                if (method.equals("consumePendingSms")) {
                    SharedPreferences prefs2 = mainActivity.getSharedPreferences("talrerio_native", 0);
                    // The stored number decides whether a pending SMS exists. Name and channel are
                    // read only when it is present.
                    String number3 = prefs2.getString("pending_sms_number", null);
                    Map pendingSms;
                    if (number3 == null) {
                        pendingSms = null;
                    } else {
                        String name = prefs2.getString("pending_sms_name", null);
                        // An absent channel falls back to "phone". A number stored without name or
                        // channel therefore comes back as {number, name: null, channel: "phone"}.
                        String channel = prefs2.getString("pending_sms_channel", "phone");
                        // All three keys are removed before replying, so each pending SMS is
                        // delivered once; later calls return null until it is stored again.
                        prefs2.edit().remove("pending_sms_number").remove("pending_sms_name").remove("pending_sms_channel").apply();
                        pendingSms = MapsKt.mapOf(new Pair[]{new Pair("number", number3), new Pair("name", name), new Pair("channel", channel)});
                    }
                    ((MessageReply) result).success(pendingSms);
                    return;
                }
                break;
            case -82096147:
                if (method.equals("getBatteryLevel")) {
                    ((MessageReply) result).success(TalreRioPrefs.getBatteryLevel(mainActivity));
                    return;
                }
                break;
            case -75294616:
                if (method.equals("getNote")) {
                    String number4 = (String) call.get("number");
                    ((MessageReply) result).success(TalreRioPrefs.getNote(mainActivity, number4 == null ? "" : number4));
                    return;
                }
                break;
            case -75151630:
                if (method.equals("getSims")) {
                    // checkSelfPermission returns 0 when the permission is granted. Without
                    // READ_PHONE_STATE the reply is the shared empty list, not an error.
                    if (mainActivity.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
                        SubscriptionManager subscriptionManager = mainActivity.getSystemService(SubscriptionManager.class);
                        if (subscriptionManager != null) {
                            List<SubscriptionInfo> activeSubscriptionInfoList = null;
                            try {
                                // A SecurityException leaves the list null, and the reply is then
                                // the empty list as well.
                                activeSubscriptionInfoList = subscriptionManager.getActiveSubscriptionInfoList();
                            } catch (SecurityException e) {
                            }
                            if (activeSubscriptionInfoList != null) {
                                // results now points at the list being filled, so the reply after
                                // the loop carries every SIM added here.
                                ArrayList arrayList2 = new ArrayList<>(activeSubscriptionInfoList.size());
                                results = arrayList2;
                                for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                                    Integer slotIndex = subscriptionInfo.getSimSlotIndex();
                                    Pair slotEntry = new Pair("slot", slotIndex);
                                    String iccid = subscriptionInfo.getIccId();
                                    Pair iccidEntry = new Pair("iccid", iccid);
                                    Object number5;
                                    try {
                                        // Reading the number can throw. A failure leaves the
                                        // number null, and the other SIMs are still listed.
                                        number5 = subscriptionInfo.getNumber();
                                    } catch (Throwable e) {
                                        number5 = null;
                                    }
                                    Pair numberEntry = new Pair("number", number5);
                                    CharSequence carrierName = subscriptionInfo.getCarrierName();
                                    // The carrier label is converted to a String, or null when the
                                    // system gives none.
                                    String carrier = carrierName != null ? carrierName.toString() : null;
                                    Pair[] simFields = new Pair[5];
                                    simFields[0] = slotEntry;
                                    simFields[1] = iccidEntry;
                                    simFields[2] = numberEntry;
                                    simFields[3] = new Pair("carrier", carrier);
                                    Integer subscriptionId = subscriptionInfo.getSubscriptionId();
                                    simFields[4] = new Pair("subscriptionId", subscriptionId);
                                    // Each SIM becomes a five-entry map: slot, iccid, number,
                                    // carrier and subscriptionId. Entries follow the order of the
                                    // active subscription list.
                                    arrayList2.add(MapsKt.mapOf(simFields));
                                }
                            }
                        }
                    }
                    ((MessageReply) result).success(results);
                    return;
                }
                break;
            case -42761658:
                if (method.equals("consumeLaunchTab")) {
                    // The tab chosen at launch is read and reset to -1, so only the first call
                    // after a launch sees it. Later calls get -1 until the activity sets a new
                    // value.
                    int tab = mainActivity.openTab;
                    mainActivity.openTab = -1;
                    ((MessageReply) result).success(Integer.valueOf(tab));
                    return;
                }
                break;
            case 106793973:
                if (method.equals("consumeDialNumber")) {
                    // The number handed to the activity is returned once and then cleared; later
                    // calls return null.
                    String str = mainActivity.dialedNumber;
                    mainActivity.dialedNumber = null;
                    ((MessageReply) result).success(str);
                    return;
                }
                break;
            case 249494654:
                if (method.equals("startLocationService")) {
                    // The tracking flag is saved before the service starts, so the stored
                    // preference already says tracking is on.
                    TalreRioPrefs.setTrackLocation(mainActivity, true);
                    Intent serviceIntent = new Intent(mainActivity, LocationService.class);
                    // From API 26 on, the service is started through the foreground-service
                    // helper; older versions use a plain startService.
                    if (Build.VERSION.SDK_INT >= 26) {
                        SystemUtils.startForegroundService(mainActivity, serviceIntent);
                    } else {
                        mainActivity.startService(serviceIntent);
                    }
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case 334673610:
                if (method.equals("consumePendingAssign")) {
                    SharedPreferences prefs4 = mainActivity.getSharedPreferences("talrerio_native", 0);
                    // Works like consumePendingSms: the number key decides whether anything is
                    // pending, and the name may be null.
                    String number6 = prefs4.getString("pending_assign_number", null);
                    Map pendingAssign;
                    if (number6 == null) {
                        pendingAssign = null;
                    } else {
                        String name2 = prefs4.getString("pending_assign_name", null);
                        // Both keys are removed before replying, so an assignment is delivered
                        // once.
                        prefs4.edit().remove("pending_assign_number").remove("pending_assign_name").apply();
                        pendingAssign = MapsKt.mapOf(new Pair[]{new Pair("number", number6), new Pair("name", name2)});
                    }
                    ((MessageReply) result).success(pendingAssign);
                    return;
                }
                break;
            case 343840731:
                if (method.equals("deleteCallLog")) {
                    Number dateArg = (Number) call.get("date");
                    // A missing date becomes 0, and the guard below then skips the delete
                    // entirely.
                    long longValue = dateArg != null ? dateArg.longValue() : 0L;
                    int deleted = 0;
                    // Only positive timestamps are used, and only with WRITE_CALL_LOG granted.
                    // Otherwise the reply is 0 without touching the call log.
                    if (longValue > 0 && mainActivity.checkSelfPermission("android.permission.WRITE_CALL_LOG") == 0) {
                        try {
                            // Rows are matched on the exact date value, so every call entry with
                            // that timestamp is removed. The reply is the number of deleted rows.
                            deleted = mainActivity.getContentResolver().delete(CallLog.Calls.CONTENT_URI, "date = ?", new String[]{String.valueOf(longValue)});
                        } catch (Exception e) {
                            // Any provider failure is reported as zero deleted rows instead of an
                            // error.
                            deleted = 0;
                        }
                    }
                    ((MessageReply) result).success(Integer.valueOf(deleted));
                    return;
                }
                break;
            case 425213728:
                if (method.equals("clearCallLocation")) {
                    String locStr2 = (String) call.get("number");
                    // A missing number becomes empty, which leaves no digits to build the key
                    // from.
                    if (locStr2 == null) {
                        locStr2 = "";
                    }
                    SharedPreferences.Editor edit3 = mainActivity.getSharedPreferences("talrerio_native", 0).edit();
                    StringBuilder digits = new StringBuilder();
                    int length = locStr2.length();
                    // Only digits are kept, so "+1 (234) 56" builds the key "loc_123456". Numbers
                    // written with different punctuation map to the same stored location.
                    for (int index = 0; index < length; index++) {
                        char ch = locStr2.charAt(index);
                        if (Character.isDigit(ch)) {
                            digits.append(ch);
                        }
                    }
                    // Only the per-number location key is removed. The reply is true whether or
                    // not the key existed.
                    edit3.remove("loc_".concat(digits.toString())).apply();
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case 437778584:
                if (method.equals("getRecordings")) {
                    Number sinceArg = (Number) call.get("sinceMillis");
                    // sinceMillis defaults to 0 and limit defaults to 50. Both are passed to the
                    // scan for every folder.
                    long longValue2 = sinceArg != null ? sinceArg.longValue() : 0L;
                    Integer num2 = (Integer) call.get("limit");
                    int intValue2 = num2 != null ? num2.intValue() : 50;
                    // Without storage access, or without an external storage directory, the reply
                    // is the shared empty list.
                    if (mainActivity.hasStorageAccess()) {
                        File externalStorageDirectory = Environment.getExternalStorageDirectory();
                        if (externalStorageDirectory != null) {
                            ArrayList arrayList3 = new ArrayList<>();
                            results = arrayList3;
                            // The seen set is shared by all folders, so scanAudioFiles can
                            // recognise files it already met through another folder.
                            HashSet seen = new HashSet<>();
                            for (String recordingFolder : (List<String>) mainActivity.recordingFolders) {
                                // Scanning stops once the list holds limit items, though a single
                                // folder's scan may push it past the limit.
                                if (arrayList3.size() >= intValue2) {
                                    break;
                                }
                                mainActivity.scanAudioFiles(new File(externalStorageDirectory, recordingFolder), longValue2, arrayList3, seen, intValue2, 2);
                            }
                            if (arrayList3.size() > 1) {
                                // ItemComparator(1) orders the collected items before trimming, so
                                // the trimmed list keeps the first items in that order, not the
                                // first found.
                                ItemComparator comparator = new ItemComparator(1);
                                if (arrayList3.size() > 1) {
                                    Collections.sort(results, comparator);
                                }
                            }
                            if (arrayList3.size() > intValue2) {
                                // Trims to the limit after sorting. For example, 63 found with a
                                // limit of 50 returns the first 50 sorted entries as a subList
                                // view of the larger list.
                                results = arrayList3.subList(0, intValue2);
                            }
                        }
                    }
                    ((MessageReply) result).success(results);
                    return;
                }
                break;
            case 746754037:
                if (method.equals("deleteContact")) {
                    // The number is passed unchanged to findContactId, which decides how it is
                    // matched to a contact.
                    String number9 = (String) call.get("number");
                    boolean deletedContact = false;
                    // Without WRITE_CONTACTS, or when no contact matches, the reply is false and
                    // nothing is deleted.
                    if (mainActivity.checkSelfPermission("android.permission.WRITE_CONTACTS") == 0) {
                        Long findContactId = mainActivity.findContactId(number9);
                        if (findContactId != null) {
                            long longValue3 = findContactId.longValue();
                            // Builds the URI of the whole contact, so deleting it removes the
                            // contact together with all of its numbers, not only the matched one.
                            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, longValue3);
                            try {
                                // The reply is true only if the provider reports at least one
                                // deleted row. Exceptions count as false.
                                if (mainActivity.getContentResolver().delete(contactUri, null, null) > 0) {
                                    deletedContact = true;
                                }
                            } catch (Exception e) {
                                deletedContact = false;
                            }
                        }
                    }
                    ((MessageReply) result).success(Boolean.valueOf(deletedContact));
                    return;
                }
                break;
            case 747038328:
                if (method.equals("cacheRejectTemplates")) {
                    List templates = (List) call.get("templates");
                    // A missing template list falls back to results, which is still the shared
                    // empty list here, so "[]" is stored.
                    List templateList = templates != null ? templates : results;
                    JSONArray jSONArray = new JSONArray();
                    Iterator it3 = templateList.iterator();
                    while (it3.hasNext()) {
                        // Each item is cast to String. The JSON array keeps the order and any
                        // duplicates of the list passed in.
                        jSONArray.put((String) it3.next());
                    }
                    // The whole list overwrites reject_templates as one JSON string, so earlier
                    // templates are replaced, not merged.
                    mainActivity.getSharedPreferences("talrerio_native", 0).edit().putString("reject_templates", jSONArray.toString()).apply();
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case 847782279:
                if (method.equals("openPhoneSettings")) {
                    // The key picks a list of settings screens to try in order. A null key or an
                    // unknown key uses the general settings screen alone.
                    String phoneSettingsKey = (String) call.get("key");
                    List list3;
                    settings: {
                        if (phoneSettingsKey != null) {
                            switch (phoneSettingsKey) {
                                case "accounts":
                                    // For "accounts", the phone-account chooser is tried first and
                                    // call settings second.
                                    list3 = CollectionsKt.listOf(new Intent[]{new Intent("android.telecom.action.CHANGE_PHONE_ACCOUNTS"), new Intent("android.telecom.action.SHOW_CALL_SETTINGS")});
                                    break settings;
                                case "sim":
                                    list3 = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.SIM_CARDS_SETTINGS"), new Intent("android.settings.WIRELESS_SETTINGS"), new Intent("android.settings.NETWORK_OPERATOR_SETTINGS")});
                                    break settings;
                                case "call": {
                                    Intent[] intents = new Intent[2];
                                    intents[0] = new Intent("android.telecom.action.SHOW_CALL_SETTINGS");
                                    // The second candidate for "call" names a fixed component in
                                    // the phone package. If that component does not exist on the
                                    // device, the resolve check below skips it.
                                    intents[1] = new Intent("android.intent.action.MAIN").setClassName("com.android.phone", "com.android.phone.CallFeaturesSetting");
                                    list3 = CollectionsKt.listOf(intents);
                                    break settings;
                                }
                                case "network":
                                    list3 = CollectionsKt.listOf(new Intent[]{new Intent("android.settings.NETWORK_OPERATOR_SETTINGS"), new Intent("android.settings.WIRELESS_SETTINGS")});
                                    break settings;
                                default:
                                    break;
                            }
                        }
                        // Reached only by the default case or a null key. Every matched case
                        // leaves the labelled block before this line.
                        list3 = CollectionsKt.listOf(new Intent("android.settings.SETTINGS"));
                    }
                    Iterator settingsIntents = list3.iterator();
                    boolean opened;
                    while (true) {
                        if (settingsIntents.hasNext()) {
                            Intent settingsIntent = (Intent) settingsIntents.next();
                            // The flag is added to each candidate before it is resolved and
                            // started.
                            settingsIntent.addFlags(268435456);
                            // Candidates that no installed activity can handle are skipped, so
                            // startActivity is tried only on resolvable intents.
                            if (settingsIntent.resolveActivity(mainActivity.getPackageManager()) == null) {
                                continue;
                            }
                            try {
                                mainActivity.startActivity(settingsIntent);
                            } catch (Exception e) {
                                // If a start fails, the loop moves on to the next candidate
                                // instead of giving up.
                                continue;
                            }
                        } else {
                            opened = false;
                            try {
                                // When every candidate is unresolvable or fails, the app's own
                                // details screen is opened instead. The reply is false only if
                                // that also throws.
                                mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + mainActivity.getPackageName())).addFlags(268435456));
                            } catch (Exception e) {
                                break;
                            }
                        }
                        // Reached after any successful start, either a candidate or the fallback.
                        // For example, key "sim" on a device where only the wireless settings
                        // screen resolves opens that screen and replies true.
                        opened = true;
                        break;
                    }
                    ((MessageReply) result).success(Boolean.valueOf(opened));
                    return;
                }
                break;
            case 1032406410:
                if (method.equals("hasPermissions")) {
                    ((MessageReply) result).success(Boolean.valueOf(mainActivity.checkSelfPermission("android.permission.READ_CALL_LOG") == 0 && mainActivity.checkSelfPermission("android.permission.READ_PHONE_STATE") == 0));
                    return;
                }
                break;
            case 1050515995:
                if (method.equals("setLockPrivacy")) {
                    Boolean bool = (Boolean) call.get("on");
                    // A missing "on" argument is stored as true, which matches the default that
                    // getLockPrivacy reads.
                    boolean booleanValue = bool != null ? bool.booleanValue() : true;
                    mainActivity.getSharedPreferences("talrerio_native", 0).edit().putBoolean("lock_privacy", booleanValue).apply();
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case 1145173314:
                if (method.equals("clearCallBattery")) {
                    String locStr3 = (String) call.get("number");
                    if (locStr3 == null) {
                        locStr3 = "";
                    }
                    SharedPreferences.Editor edit6 = mainActivity.getSharedPreferences("talrerio_native", 0).edit();
                    StringBuilder digits2 = new StringBuilder();
                    int length2 = locStr3.length();
                    // Same digit filter as clearCallLocation, but it removes the "bat_" key. "+1
                    // (234) 56" clears "bat_123456".
                    for (int index = 0; index < length2; index++) {
                        char ch2 = locStr3.charAt(index);
                        if (Character.isDigit(ch2)) {
                            digits2.append(ch2);
                        }
                    }
                    edit6.remove("bat_".concat(digits2.toString())).apply();
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case 1285182841:
                if (method.equals("setPendingCallbacks")) {
                    Integer num3 = (Integer) call.get("count");
                    // A missing count is stored as 0.
                    int intValue3 = num3 != null ? num3.intValue() : 0;
                    // The count is written before the widgets are refreshed, so
                    // updateCallbacksWidget can read the new value.
                    mainActivity.getSharedPreferences("talrerio_native", 0).edit().putInt("pending_callbacks", intValue3).apply();
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mainActivity);
                    // Every placed instance of the widget is refreshed. With no instances the
                    // array is empty, and the reply is still true.
                    int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(mainActivity, CallbacksWidget.class));
                    for (int appWidgetId : appWidgetIds) {
                        AppUtils.updateCallbacksWidget(mainActivity, appWidgetManager, appWidgetId);
                    }
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case 1376781534:
                if (method.equals("stopLocationService")) {
                    // The tracking flag is cleared before the service is stopped, the reverse of
                    // startLocationService.
                    TalreRioPrefs.setTrackLocation(mainActivity, false);
                    mainActivity.stopService(new Intent(mainActivity, LocationService.class));
                    ((MessageReply) result).success(Boolean.TRUE);
                    return;
                }
                break;
            case 1510448585:
                if (method.equals("getContacts")) {
                    // Without READ_CONTACTS the reply is the shared empty list.
                    if (mainActivity.checkSelfPermission("android.permission.READ_CONTACTS") == 0) {
                        ArrayList arrayList4 = new ArrayList<>();
                        results = arrayList4;
                        String[] projection = {"display_name", "data1", "starred", "photo_thumb_uri"};
                        HashMap photoCache = new HashMap<>();
                        // Phone rows come sorted by display name, so a contact with several
                        // numbers yields one entry per number.
                        Cursor cursor = mainActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, "display_name ASC");
                        if (cursor != null) {
                            try {
                                int columnIndex = cursor.getColumnIndex("display_name");
                                int columnIndex2 = cursor.getColumnIndex("data1");
                                int columnIndex3 = cursor.getColumnIndex("starred");
                                int columnIndex4 = cursor.getColumnIndex("photo_thumb_uri");
                                while (cursor.moveToNext()) {
                                    String name2 = cursor.getString(columnIndex);
                                    String number10 = cursor.getString(columnIndex2);
                                    // Rows without a number are skipped, so every returned entry
                                    // has a non-null number.
                                    if (number10 != null) {
                                        // A missing starred column counts as not starred rather
                                        // than failing, and the photo column is guarded the same
                                        // way.
                                        boolean starred = columnIndex3 >= 0 && cursor.getInt(columnIndex3) == 1;
                                        String uri = columnIndex4 >= 0 ? cursor.getString(columnIndex4) : null;
                                        String photo;
                                        if (uri != null) {
                                            // Thumbnails are cached by URI for the length of this
                                            // call, so contacts that share a thumbnail URI are
                                            // normally read once.
                                            Object cached = photoCache.get(uri);
                                            if (cached == null) {
                                                String loaded = mainActivity.readPhotoThumbnail(uri);
                                                photoCache.put(uri, loaded);
                                                cached = loaded;
                                            }
                                            photo = (String) cached;
                                        } else {
                                            photo = null;
                                        }
                                        Pair[] contactFields = new Pair[4];
                                        contactFields[0] = new Pair("name", name2);
                                        contactFields[1] = new Pair("number", number10);
                                        contactFields[2] = new Pair("starred", Boolean.valueOf(starred));
                                        contactFields[3] = new Pair("photo", photo);
                                        arrayList4.add(MapsKt.mapOf(contactFields));
                                    }
                                }
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseableKt.closeFinally(cursor, e);
                                }
                            }
                            cursor.close();
                        }
                    }
                    ((MessageReply) result).success(results);
                    return;
                }
                break;
            case 1571786441:
                if (method.equals("requestAllFilesAccess")) {
                    // Access that is already granted answers true without opening anything.
                    if (!mainActivity.hasStorageAccess()) {
                        // Below API 30 no settings screen is opened and the reply stays false.
                        if (Build.VERSION.SDK_INT >= 30) {
                            try {
                                // The per-app access screen is tried first. If it cannot be
                                // started, the general all-files screen is tried, and count stays
                                // 0 only if both fail.
                                mainActivity.startActivity(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:" + mainActivity.getPackageName())).addFlags(268435456));
                                count = 1;
                            } catch (Exception e) {
                                try {
                                    mainActivity.startActivity(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION").addFlags(268435456));
                                    count = 1;
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    } else {
                        count = 1;
                    }
                    ((MessageReply) result).success(Boolean.valueOf(count != 0));
                    return;
                }
                break;
            case 1605542660:
                if (method.equals("getRecentCalls")) {
                    Integer num4 = (Integer) call.get("limit");
                    // A missing limit becomes 0, which the loop below treats as no limit.
                    int intValue4 = num4 != null ? num4.intValue() : 0;
                    if (mainActivity.checkSelfPermission("android.permission.READ_CALL_LOG") == 0) {
                        ArrayList arrayList5 = new ArrayList<>();
                        results = arrayList5;
                        String[] projection2 = {"number", "type", "duration", "date", "name", "subscription_id"};
                        // Newest calls come first, so a limit of 10 returns the 10 most recent
                        // entries.
                        Cursor cursor2 = mainActivity.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection2, null, null, "date DESC");
                        if (cursor2 != null) {
                            try {
                                int columnIndex5 = cursor2.getColumnIndex("number");
                                int columnIndex6 = cursor2.getColumnIndex("type");
                                int columnIndex7 = cursor2.getColumnIndex("duration");
                                int columnIndex8 = cursor2.getColumnIndex("date");
                                int columnIndex9 = cursor2.getColumnIndex("name");
                                int columnIndex10 = cursor2.getColumnIndex("subscription_id");
                                // count doubles as the row counter. With limit 0 or below every
                                // row is read; with limit 3 the loop stops after three rows, even
                                // if more rows remain.
                                for (; cursor2.moveToNext() && (intValue4 <= 0 || count < intValue4); count++) {
                                    Pair[] callFields = new Pair[6];
                                    String number = cursor2.getString(columnIndex5);
                                    callFields[0] = new Pair("number", number);
                                    Integer callType = cursor2.getInt(columnIndex6);
                                    callFields[1] = new Pair("type", callType);
                                    Integer callDuration = cursor2.getInt(columnIndex7);
                                    callFields[2] = new Pair("duration", callDuration);
                                    Long callDate = cursor2.getLong(columnIndex8);
                                    callFields[3] = new Pair("date", callDate);
                                    callFields[4] = new Pair("name", cursor2.getString(columnIndex9));
                                    // The subscription id column is returned under the key
                                    // "phoneAccountId".
                                    callFields[5] = new Pair("phoneAccountId", cursor2.getString(columnIndex10));
                                    arrayList5.add(MapsKt.mapOf(callFields));
                                }
                            } catch (Throwable e) {
                                try {
                                    throw e;
                                } finally {
                                    CloseableKt.closeFinally(cursor2, e);
                                }
                            }
                            cursor2.close();
                        }
                    }
                    ((MessageReply) result).success(results);
                    return;
                }
                break;
            case 1791683589:
                if (method.equals("placeCall")) {
                    String number11 = (String) call.get("number");
                    // A null or blank number skips everything and the reply is false.
                    if (number11 != null && !StringsKt.isBlank(number11)) {
                        // The number is URI-encoded before it is put after "tel:".
                        Uri uri2 = Uri.parse("tel:" + Uri.encode(number11));
                        // Without CALL_PHONE the dialer is opened with the number filled in
                        // instead of placing the call.
                        if (mainActivity.checkSelfPermission("android.permission.CALL_PHONE") == 0) {
                            TelecomManager tm = mainActivity.getSystemService(TelecomManager.class);
                            if (tm != null) {
                                try {
                                    // If listing accounts throws, results stays the empty list, so
                                    // the picker is never shown.
                                    results = tm.getCallCapablePhoneAccounts();
                                } catch (Exception e) {
                                }
                                boolean hasDefault;
                                try {
                                    // A failed default-account lookup counts as having a default,
                                    // which skips the picker and places the call directly.
                                    hasDefault = tm.getDefaultOutgoingPhoneAccount("tel") != null;
                                } catch (Exception e) {
                                    hasDefault = true;
                                }
                                // Several SIMs and no default account: let the user pick one.
                                if (results.size() >= 2 && !hasDefault) {
                                    ArrayList labels = new ArrayList<>(results.size());
                                    Iterator accounts = results.iterator();
                                    int index = 0;
                                    while (accounts.hasNext()) {
                                        Object next = accounts.next();
                                        // position is 1-based and only feeds the fallback label,
                                        // so the second unnamed account is labelled with 2.
                                        int position = index + 1;
                                        PhoneAccountHandle phoneAccountHandle = (PhoneAccountHandle) next;
                                        String label;
                                        try {
                                            PhoneAccount phoneAccount = tm.getPhoneAccount(phoneAccountHandle);
                                            if (phoneAccount != null) {
                                                CharSequence accountLabel = phoneAccount.getLabel();
                                                label = accountLabel != null ? accountLabel.toString() : null;
                                            } else {
                                                label = null;
                                            }
                                        } catch (Exception e) {
                                            label = null;
                                        }
                                        if (label == null || StringsKt.isBlank(label)) {
                                            // Accounts without a usable label get a string
                                            // resource formatted with their position.
                                            label = mainActivity.getString(2131558524, Integer.valueOf(position));
                                        }
                                        labels.add(label);
                                        index = position;
                                    }
                                    String[] strArr = (String[]) labels.toArray(new String[0]);
                                    // The picker runs on the UI thread and receives the labels,
                                    // the tel URI, the account list and the TelecomManager.
                                    mainActivity.runOnUiThread(new SimPickerTask(mainActivity, strArr, uri2, results, tm));
                                    count = 1;
                                    ((MessageReply) result).success(Boolean.valueOf(count != 0));
                                    return;
                                }
                            }
                            try {
                                mainActivity.startActivity(new Intent("android.intent.action.CALL", uri2).addFlags(268435456));
                            } catch (SecurityException e) {
                                // If the direct call is refused with a SecurityException, the
                                // dialer is opened with the number instead.
                                mainActivity.startActivity(new Intent("android.intent.action.DIAL", uri2).addFlags(268435456));
                            }
                            // Set after either the call or the dialer fallback starts, so true
                            // here does not mean the call itself went through.
                            count = 1;
                        } else {
                            try {
                                // Without the call permission only the dialer is tried. If it
                                // fails, count stays 0 and the reply is false.
                                mainActivity.startActivity(new Intent("android.intent.action.DIAL", uri2).addFlags(268435456));
                                count = 1;
                            } catch (Exception e) {
                            }
                        }
                    }
                    ((MessageReply) result).success(Boolean.valueOf(count != 0));
                    return;
                }
                break;
            case 1848527700:
                if (method.equals("openWhatsAppChat")) {
                    String number12 = (String) call.get("number");
                    String text = (String) call.get("text");
                    String digitsOnly;
                    if (number12 != null) {
                        StringBuilder digits3 = new StringBuilder();
                        int length3 = number12.length();
                        // Only digits are kept, so "+1 234-56" becomes "123456". A null number or
                        // one without digits replies false.
                        for (int index = 0; index < length3; index++) {
                            char ch3 = number12.charAt(index);
                            if (Character.isDigit(ch3)) {
                                digits3.append(ch3);
                            }
                        }
                        digitsOnly = digits3.toString();
                    } else {
                        digitsOnly = "";
                    }
                    if (digitsOnly.length() != 0) {
                        String chatUrl = "https://wa.me/".concat(digitsOnly);
                        // The text is appended as an encoded query parameter only when it is not
                        // blank. Otherwise the bare chat URL is used.
                        Uri chatUri = Uri.parse(text != null && !StringsKt.isBlank(text) ? chatUrl + "?text=" + Uri.encode(text) : chatUrl);
                        Intent addFlags = new Intent("android.intent.action.VIEW", chatUri).addFlags(268435456);
                        // Both WhatsApp packages are tried in order. The first that resolves and
                        // starts wins.
                        Iterator packages = CollectionsKt.listOf(new String[]{"com.whatsapp", "com.whatsapp.w4b"}).iterator();
                        while (true) {
                            if (packages.hasNext()) {
                                String packageName = (String) packages.next();
                                Intent packageIntent = new Intent(addFlags).setPackage(packageName);
                                if (packageIntent.resolveActivity(mainActivity.getPackageManager()) == null) {
                                    // A package that cannot handle the link is skipped, as is one
                                    // whose start throws.
                                    continue;
                                }
                                try {
                                    mainActivity.startActivity(packageIntent);
                                } catch (Exception e) {
                                    continue;
                                }
                            } else {
                                try {
                                    // When neither package works, the same link is opened without
                                    // a package, letting any app that handles it take it. Only if
                                    // this throws does the reply stay false.
                                    mainActivity.startActivity(addFlags);
                                } catch (Exception e) {
                                    break;
                                }
                            }
                            count = 1;
                            break;
                        }
                    }
                    ((MessageReply) result).success(Boolean.valueOf(count != 0));
                    return;
                }
                break;
            case 1854887537:
                if (method.equals("shareWhatsApp")) {
                    String text2 = (String) call.get("text");
                    // Blank or missing text replies false without opening anything.
                    if (text2 != null && !StringsKt.isBlank(text2)) {
                        Intent intent11 = new Intent("android.intent.action.SEND");
                        intent11.setType("text/plain");
                        intent11.putExtra("android.intent.extra.TEXT", text2);
                        Iterator packages2 = CollectionsKt.listOf(new String[]{"com.whatsapp", "com.whatsapp.w4b"}).iterator();
                        Intent addFlags2;
                        do {
                            // The loop advances through the packages until one resolves. If none
                            // does, the activity's generic share is used, and its result becomes
                            // the reply.
                            if (!packages2.hasNext()) {
                                // No WhatsApp app can take it: fall back to the generic share sheet.
                                count = mainActivity.shareNumber(text2) ? 1 : 0;
                                ((MessageReply) result).success(Boolean.valueOf(count != 0));
                                return;
                            }
                            String packageName2 = (String) packages2.next();
                            addFlags2 = new Intent(intent11).setPackage(packageName2).addFlags(268435456);
                        } while (addFlags2.resolveActivity(mainActivity.getPackageManager()) == null);
                        try {
                            // Only the first resolvable package is started. If that start throws,
                            // the other package is not tried and the reply is false.
                            mainActivity.startActivity(addFlags2);
                            count = 1;
                        } catch (Exception e) {
                        }
                    }
                    ((MessageReply) result).success(Boolean.valueOf(count != 0));
                    return;
                }
                break;
            case 1979902129:
                if (method.equals("sendSms")) {
                    String number13 = (String) call.get("number");
                    String body = (String) call.get("body");
                    // A null or blank number replies false without opening anything.
                    if (number13 != null && !StringsKt.isBlank(number13)) {
                        // The number is URI-encoded after "smsto:", so an SMS app opens addressed
                        // to it.
                        Uri uri3 = Uri.parse("smsto:" + Uri.encode(number13));
                        Intent intent12 = new Intent("android.intent.action.SENDTO", uri3);
                        // The body extra is added only for non-empty text, so the SMS app opens
                        // with an empty message otherwise.
                        if (body != null && body.length() != 0) {
                            intent12.putExtra("sms_body", body);
                        }
                        intent12.addFlags(268435456);
                        try {
                            mainActivity.startActivity(intent12);
                            // True means the SMS app was opened, not that a message was sent.
                            count = 1;
                        } catch (Exception e) {
                        }
                    }
                    ((MessageReply) result).success(Boolean.valueOf(count != 0));
                    return;
                }
                break;
            case 2075639700:
                if (method.equals("hasAllFilesAccess")) {
                    ((MessageReply) result).success(mainActivity.hasStorageAccess());
                    return;
                }
                break;
            case 2088351429:
                if (method.equals("hasOverlayPermission")) {
                    ((MessageReply) result).success(Boolean.valueOf(Settings.canDrawOverlays(mainActivity)));
                    return;
                }
                break;
        }
        ((MessageReply) result).notImplemented();
    }

}
