/*
 * Drives a full-screen in-call UI from Android telecom call state. The static updateForCall
 * rebuilds the screen for one Call and state, and is reached here through a CallUpdateTask that
 * onStart posts on the main-thread handler. It resolves the number and a display name, first from
 * device contacts and then from a JSON directory in shared preferences, and picks the avatar. It
 * then switches the ringing, holding, active and dialing layouts, drives the chronometer, ring
 * countdown, avatar pulse and proximity wake lock, and starts background lookups. On disconnect it
 * shows a post-call overlay or finishes. The fields filled in here, phoneNumber and contactName,
 * are later read by the notes, SMS and add-contact actions, and onCreate must bind every view
 * before any of this runs.
 */
package ai.talrerio.talrerio_app;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

import unnamed.CrmSyncTask;
import unnamed.DialogDismissListener;
import unnamed.LaunchRequest;
import unnamed.RingTimerUpdater;
import unnamed.KeyguardDismissCallback;
import unnamed.NoteTextWatcher;
import unnamed.RoundedBitmapDrawable;
import unnamed.DelayedAction;
import unnamed.TimerTick;
import unnamed.ActivityCallback;
import unnamed.ServiceProvider;
import unnamed.CallController;
import unnamed.CallUpdateTask;
import unnamed.InCallClickListener;
import unnamed.ClickListener;
import unnamed.ContactLookupTask;
import unnamed.TalreRioPrefs;
import unnamed.DialKeyListener;
import unnamed.TouchListener;
import unnamed.ActivityTask;
import unnamed.ButtonListener;

/**
 * Implements ActivityCallback so that onStart can add the activity to CallController.listeners;
 * onStop removes it, so callbacks reach it only while it is started.
 */
public final class InCallActivity extends Activity implements ActivityCallback {

    /**
     * Set once, on the first connected update, and never cleared by this class, so the connect
     * haptic plays at most once per activity instance.
     */
    public boolean vibrated;
    /**
     * Number resolved by updateForCall from the call handle. It stays set after disconnect so that
     * the post-call summary, notes dialog, SMS hand-off and add-contact action can still use it.
     */
    public String phoneNumber;
    /**
     * Display name from device contacts or the directory JSON, or null when neither matched.
     * updateForCall overwrites it on every live update, so a stale name from an earlier call does
     * not survive.
     */
    public String contactName;
    /**
     * Dedupe key for the team-context fetch. It is kept apart from lastDisplayedNumber so that the
     * analytics lookup and the CRM fetch each fire once per new number.
     */
    public String lastCalledNumber;
    /**
     * Read from the service's CallAudioState in onStart; updateMuteAndSpeaker turns it into the
     * mute button's selected state, icon and label.
     */
    public boolean muted;
    /**
     * True only when the audio route equals 8. Both onStart and updateMuteAndSpeaker recompute it
     * from the live audio state instead of toggling it.
     */
    public boolean speakerOn;

    /**
     * The view fields below are bound by id in onCreate. Every later access checks for null and
     * throws UninitializedPropertyAccessException, so any method that touches them must run after
     * onCreate's setContentView.
     */
    public View incallRoot;
    public ScrollView scroll;
    /**
     * Shown only while the call is ACTIVE or HOLDING.
     */
    public View secondaryRow;
    /**
     * Shown while ringing, dialing or connected, and hidden in any other live state.
     */
    public View lineBadge;
    /**
     * Visible only in the RINGING state, the same rule as incomingQuickRow.
     */
    public View incomingExtras;
    /**
     * Shown while dialing or connected, so the analytics cards are not visible on the ringing
     * screen.
     */
    public View analyticsCards;

    public TextView statusText;
    public TextView nameText;
    public TextView numberText;
    public TextView dialpadName;
    /**
     * Holds a single uppercase initial taken from the contact name, and is shown only when no
     * contact photo was decoded.
     */
    public TextView avatarText;
    /**
     * Shows either the circular contact photo with no padding, or a fallback icon with 26dp
     * padding. It is hidden when the initial is shown instead.
     */
    public ImageView callPhoto;

    /**
     * Its base is derived from the call's connect time, so the displayed duration stays correct
     * even if the activity starts after the call connected.
     */
    public Chronometer timer;
    public View incomingChip;
    /**
     * The ringing controls row. Each state branch sets it against activeRow and endWrap, and it is
     * visible only while ringing.
     */
    public LinearLayout incomingRow;
    public View incomingQuickRow;

    public ImageView muteBtn;
    public TextView muteLabel;
    public ImageView speakerBtn;
    public TextView speakerLabel;
    public LinearLayout activeRow;
    public LinearLayout endWrap;
    /**
     * Visible only when updateForCall finds a call with the merge-conference capability.
     */
    public View mergeCol;

    public ImageView holdBtn;
    public TextView holdLabel;
    /**
     * Shown and hidden through setDialpadVisible; a back press hides it when it is open.
     */
    public LinearLayout dialpadPanel;
    /**
     * Receives the four rows of dial keys that onCreate builds in code.
     */
    public LinearLayout dialpadGrid;
    public TextView dialpadNumber;
    public View dialpadBack;
    public TextView answerLabel;
    public TextView btnAddCustomer;
    public TextView customerSub;
    /**
     * These four analytics views are set to an em dash when READ_CALL_LOG is not granted;
     * otherwise updateForCall hands the number's nine-digit key to a ContactLookupTask.
     */
    public TextView tvCallsVal;
    public TextView tvCallCount;
    public TextView tvLastCall;
    public TextView tvTalkTime;
    /**
     * Hidden each time a new number is seen, before any CrmSyncTask is started for that number.
     */
    public TextView tvTeamContext;

    /**
     * Post-call summary overlay. It stays hidden during the call and fades in over 240 ms in the
     * disconnect path of updateForCall.
     */
    public View postOverlay;
    public TextView postName;
    public TextView postSub;

    public View avatarWrap;
    /**
     * Countdown ring whose progress animates from 1 to 0 over ringSeconds while the call is
     * ringing; stopRingTimer hides it.
     */
    public RingTimerView ringTimer;

    /**
     * Created lazily by acquireProximityLock and then reused. It is released in
     * releaseProximityLock, onStop and onDestroy, and onDestroy also sets it back to null.
     */
    public PowerManager.WakeLock proximityLock;
    /**
     * The isHeld check matters because releasing a reference-counted WakeLock that is not held
     * throws. This lets onStop, onDestroy and acquireProximityLock call this method at any time.
     */
    public final void releaseProximityLock() {
        try {
            PowerManager.WakeLock wl = proximityLock;
            if (wl == null || !wl.isHeld()) return;
            wl.release();
        } catch (Exception e) {
            // Best-effort.
        }
    }

    // True once the call has connected at least once. Drives the post-call
    // summary's conditional formatting.
    public long connectBase;
    /**
     * Set together with connectBase when the chronometer first starts. The disconnect path trusts
     * connectBase only when both are set; a call that never connected gives a duration of 0.
     */
    public boolean timerStarted;

    /**
     * Bound to the main looper, so the ring tick, CallUpdateTask and delayed actions posted here
     * all run on the UI thread and may touch views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reset to 0 just before timerTick is reposted for a dialing call, or an active call that has
     * not connected, so each ringing-out phase starts counting from zero.
     */
    public int ringElapsed;
    /**
     * Guards the chronometer. stopTimer does nothing unless it is true, and the connected branch
     * sets the base only while it is false, so repeated ACTIVE updates do not restart the timer.
     */
    public boolean timerRunning;

    // Last number we fetched call analytics for; dedupe so a state flap
    // (DIALING → ACTIVE → HOLD …) doesn't refetch every transition.
    public String lastDisplayedNumber;

    /**
     * Non-null while the avatar pulse runs; startAvatarPulse checks isRunning on it so that it
     * never stacks a second pulse.
     */
    public AnimatorSet avatarAnimator;

    /**
     * Tracks the incoming countdown. Its isRunning check keeps repeated RINGING updates from
     * restarting the ring from full.
     */
    public ValueAnimator ringAnimator;
    /**
     * Countdown length in seconds; updateForCall multiplies it by 1000, giving a 40000 ms ring
     * animation.
     */
    public final int ringSeconds;

    // Root bg drawables are re-applied only when the resource actually changes.
    public int rootBgRes;

    public final StringBuilder digitsBuffer;
    /**
     * Runnable posted on handler while an outgoing or unconnected call is shown. It is removed on
     * disconnect, in other states and in onStop.
     */
    public final TimerTick timerTick;

    /**
     * The KeyguardManager is fetched through ServiceProvider only on the first getValue, so
     * openMainAfterUnlock does the lookup lazily.
     */
    public final Lazy<KeyguardManager> keyguardLazy;

    /**
     * Set before the post-call overlay is built, so a later DISCONNECTING or DISCONNECTED update
     * does only the cleanup and does not redraw or re-animate the summary.
     */
    public boolean postShown;

    /**
     * cancelPendingDismiss removes this task from handler and clears it, before the overlay is
     * closed by dismissPostCall or savePendingSms.
     */
    public ActivityTask pendingDismiss;

    /**
     * Eight quick-tag labels; showNotesDialog turns each one into a tappable chip wired to the
     * note editor.
     */
    public final List noteTags;

    {
        // Instance initializer that runs before any lifecycle method, so the buffer, tick
        // runnable, lazy keyguard, ring length and tag list exist before onCreate.
        digitsBuffer = new StringBuilder();
        timerTick = new TimerTick(1, this);
        keyguardLazy = LazyKt.lazy(new ServiceProvider(1, this));
        ringSeconds = 40;
        noteTags = CollectionsKt.listOf(new String[]{"Interested", "Call later", "Price sent", "Follow up", "No answer", "Busy", "Wrong number", "Not interested"});
    }

    /**
     * Static and takes the activity explicitly. It does one full UI pass: with no call, or a
     * disconnecting call, it runs the teardown and summary path; otherwise it resolves the number
     * and name, updates avatar and layout for the state, and manages timers, animations, merge
     * visibility and the proximity lock. Views are accessed throughout, so it must run on the main
     * thread after onCreate.
     */
    public static void updateForCall(InCallActivity instance, Call call, int state) {
        Uri handle;
        String number;
        String name;
        String photoStr;
        boolean activeNotConnected;
        TimerTick ringUpdate = instance.timerTick;
        Handler handler = instance.handler;
        // A null call is treated the same as a disconnect, so an update posted after the call
        // object is gone still tears the screen down.
        if (call == null || state == Call.STATE_DISCONNECTED || state == Call.STATE_DISCONNECTING) {
            try {
                // Prefers the number already shown, and falls back to the handle's scheme-specific
                // part; with no usable handle it stays null and nothing is saved.
                String shownNumber = instance.phoneNumber;
                if (shownNumber != null) {
                    number = shownNumber;
                } else {
                    if (call != null) {
                        Call.Details details = call.getDetails();
                        number = (details == null || (handle = details.getHandle()) == null) ? null : handle.getSchemeSpecificPart();
                    } else {
                        number = null;
                    }
                }
                // Battery level and last known location are stored keyed by the number. Any
                // exception is swallowed so that the rest of the teardown still runs.
                if (number != null && !StringsKt.isBlank(number)) {
                    TalreRioPrefs.saveCallBattery(instance, number, TalreRioPrefs.getBatteryLevel(instance));
                    TalreRioPrefs.saveCallLocation(instance, number, TalreRioPrefs.getLastKnownLocation(instance));
                }
            } catch (Exception exception) {
            }
            // The chronometer and ring tick are stopped before the summary is built, so no tick
            // updates the screen behind the overlay.
            instance.stopTimer();
            handler.removeCallbacks(ringUpdate);
            try {
                // Cancels the notification posted with id 4201; failures are ignored.
                NotificationManager nm = (NotificationManager) instance.getSystemService(NotificationManager.class);
                if (nm != null) {
                    nm.cancel(4201);
                }
            } catch (Exception exception2) {
            }
            // Queued for 1.5 s on every disconnect update, whether or not the summary has already
            // been shown.
            handler.postDelayed(new DelayedAction(3), 1500L);
            if (!instance.postShown) {
                instance.postShown = true;
                // Call length in whole seconds from the chronometer base. For example, connectBase
                // 95000 ms before now gives 95, which is later shown as 1m 35s; a call that never
                // connected gives 0.
                int i = (instance.timerStarted && instance.connectBase > 0) ? ((int) ((SystemClock.elapsedRealtime() - instance.connectBase) / 1000)) : 0;
                boolean answered2 = i > 0;
                // The summary is shown when the call was answered or a number is known; with
                // neither, the activity is finished at once.
                if (answered2 || instance.phoneNumber != null) {
                    TextView textView = instance.postName;
                    if (textView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("postName");
                        throw null;
                    }
                    // Title fallback order: contact name, then number, then a string resource, so
                    // the title is never empty.
                    textView.setText(instance.contactName != null ? instance.contactName : instance.phoneNumber != null ? instance.phoneNumber : instance.getString(2131558441));
                    // These summary views are looked up by id here instead of being held in
                    // fields.
                    TextView sub = (TextView) instance.findViewById(2131230922);
                    View bg = instance.findViewById(2131230919);
                    ImageView icon = (ImageView) instance.findViewById(2131230920);
                    // Answered calls get one background, icon and tint and a subtitle with the
                    // duration; for example, i = 3725 formats as 1h 2m because formatDuration
                    // drops seconds above an hour.
                    if (answered2) {
                        bg.setBackgroundResource(2131165346);
                        icon.setImageResource(2131165309);
                        icon.setColorFilter(instance.getColor(2131034184));
                        sub.setText(instance.getString(2131558436));
                        sub.setTextColor(instance.getColor(2131034184));
                        TextView textView2 = instance.postSub;
                        if (textView2 != null) {
                            textView2.setText(instance.getString(2131558493, formatDuration(i)));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("postSub");
                            throw null;
                        }
                    } else {
                        bg.setBackgroundResource(2131165348);
                        icon.setImageResource(2131165308);
                        icon.setColorFilter(instance.getColor(2131034178));
                        sub.setText(instance.getString(2131558458));
                        sub.setTextColor(instance.getColor(2131034178));
                        TextView textView3 = instance.postSub;
                        if (textView3 != null) {
                            textView3.setText(instance.getString(2131558459));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("postSub");
                            throw null;
                        }
                    }
                    // Made visible on every summary, answered or not.
                    View label = instance.findViewById(2131230917);
                    label.setVisibility(View.VISIBLE);
                    View view = instance.postOverlay;
                    if (view != null) {
                        // Alpha is set to 0 before the view is made visible, so the 240 ms fade
                        // starts from transparent; ActivityTask(instance, 1) runs when the fade
                        // ends.
                        view.setAlpha(0.0f);
                        View view2 = instance.postOverlay;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                            View view3 = instance.postOverlay;
                            if (view3 != null) {
                                view3.animate().alpha(1.0f).setDuration(240L).withEndAction(new ActivityTask(instance, 1)).start();
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
                    throw null;
                }
                // finishAndRemoveTask also drops the task from recents, so an unanswered call with
                // no number leaves nothing behind.
                instance.finishAndRemoveTask();
                return;
            }
            // Summary already shown: only the cleanup above ran for this update.
            return;
        }
        // For any scheme, tel included, the scheme-specific part becomes the number; for example,
        // tel:0123456789 gives 0123456789. A missing handle gives null.
        Call.Details details2 = call.getDetails();
        Uri handle2 = details2 != null ? details2.getHandle() : null;
        if (handle2 == null || !Intrinsics.areEqual(handle2.getScheme(), "tel")) {
            number = handle2 != null ? handle2.getSchemeSpecificPart() : null;
        } else {
            number = handle2.getSchemeSpecificPart();
        }
        // Cleared before the lookup, so a call that matches nothing shows no name, even if an
        // earlier call did.
        name = null;
        if (number != null) {
            // A device contact name wins; the CRM directory is only consulted without one.
            boolean foundContact = false;
            // Contacts are read only when READ_CONTACTS is granted; without it the lookup goes
            // straight to the directory fallback.
            int contactsPermission = instance.checkSelfPermission("android.permission.READ_CONTACTS");
            if (contactsPermission == PackageManager.PERMISSION_GRANTED) {
                // PhoneLookup matches the encoded number against contact phone entries and returns
                // only the display name column.
                Uri searchUrl = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                Cursor cursor = instance.getContentResolver().query(searchUrl, new String[]{"display_name"}, null, null, null);
                if (cursor != null) {
                    try {
                        // Only the first matching row is used, and an empty display name counts as
                        // no match, so the directory is still tried.
                        if (cursor.moveToFirst()) {
                            String nameIndex = cursor.getString(0);
                            if (nameIndex != null && nameIndex.length() != 0) {
                                name = nameIndex;
                                foundContact = true;
                            }
                        }
                    } catch (Throwable th) {
                        // On an exception the cursor is closed and the throwable rethrown; the
                        // normal path closes it just below.
                        try {
                            throw th;
                        } finally {
                            CloseableKt.closeFinally(cursor, th);
                        }
                    }
                    cursor.close();
                }
            }
            if (!foundContact) {
                try {
                    // Fallback store: a JSON object saved as a string under flutter.crm_directory
                    // in the FlutterSharedPreferences file. If it is absent or empty, no name is
                    // set.
                    String blob = instance.getSharedPreferences("FlutterSharedPreferences", 0).getString("flutter.crm_directory", null);
                    if (blob != null && blob.length() != 0) {
                        // The key is the last nine digits. For example, +1 (555) 010-0199 strips
                        // to 15550100199, and its last nine digits give 550100199; lastNineDigits
                        // applies the same rule.
                        StringBuilder sb = new StringBuilder();
                        int length = number.length();
                        int i3 = 0;
                        while (i3 < length) {
                            char charAt = number.charAt(i3);
                            if (Character.isDigit(charAt)) {
                                sb.append(charAt);
                            }
                            i3++;
                        }
                        String num = sb.toString();
                        if (num.length() > 9) {
                            num = num.substring(num.length() - 9);
                        }
                        // A number with no digits gives an empty key, and the directory is not
                        // consulted.
                        if (num.length() != 0) {
                            // The directory maps nine-digit keys to names. A present but empty
                            // value is treated as no name.
                            JSONObject entry = new JSONObject(blob);
                            if (entry.has(num)) {
                                String name3 = entry.optString(num, "");
                                name = name3.length() > 0 ? name3 : null;
                            }
                        }
                    }
                } catch (Exception exception3) {
                    // Malformed JSON, or any other failure, leaves the caller unnamed instead of
                    // aborting the update.
                    name = null;
                }
            }
        }
        // Both fields are overwritten on every live update, null included, so later actions always
        // see the current call's values.
        instance.phoneNumber = number;
        instance.contactName = name;
        // A known name switches the customer subtitle and hides the add-customer button; without a
        // name the button is shown so the caller can be added.
        if (name != null) {
            TextView textView4 = instance.customerSub;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("customerSub");
                throw null;
            }
            textView4.setText(instance.getString(2131558446));
            View view4 = instance.btnAddCustomer;
            if (view4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnAddCustomer");
                throw null;
            }
            view4.setVisibility(View.GONE);
        } else {
            TextView textView5 = instance.customerSub;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("customerSub");
                throw null;
            }
            textView5.setText(instance.getString(2131558460));
            View view5 = instance.btnAddCustomer;
            if (view5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("btnAddCustomer");
                throw null;
            }
            view5.setVisibility(View.VISIBLE);
        }
        // Analytics are fetched only when the number differs from the last one fetched, so state
        // changes on the same call do not refetch.
        if (number != null && !Intrinsics.areEqual(instance.lastDisplayedNumber, number)) {
            instance.lastDisplayedNumber = number;
            int callLogPermission = instance.checkSelfPermission("android.permission.READ_CALL_LOG");
            // Without READ_CALL_LOG there is nothing to count, so all four analytics fields show
            // an em dash.
            if (callLogPermission != PackageManager.PERMISSION_GRANTED) {
                TextView textView6 = instance.tvCallsVal;
                if (textView6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCallsVal");
                    throw null;
                }
                textView6.setText("—");
                TextView textView7 = instance.tvCallCount;
                if (textView7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvCallCount");
                    throw null;
                }
                textView7.setText("—");
                TextView textView8 = instance.tvLastCall;
                if (textView8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvLastCall");
                    throw null;
                }
                textView8.setText("—");
                TextView textView9 = instance.tvTalkTime;
                if (textView9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvTalkTime");
                    throw null;
                }
                textView9.setText("—");
            } else {
                // The lookup runs off the main thread with the same nine-digit key format as the
                // directory match.
                String nineDigitKey = lastNineDigits(number);
                new Thread(new ContactLookupTask(2, instance, nineDigitKey)).start();
            }
        }
        // The team-context fetch is deduped separately, and its view is hidden until a new result
        // is available.
        if (number != null && !Intrinsics.areEqual(instance.lastCalledNumber, number)) {
            instance.lastCalledNumber = number;
            TextView textView10 = instance.tvTeamContext;
            if (textView10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTeamContext");
                throw null;
            }
            textView10.setVisibility(View.GONE);
            // The fetch needs both an api_base URL from the native preferences and a non-blank API
            // token; if either is missing, no thread starts and the context stays hidden.
            String crmBaseUrl = instance.getSharedPreferences("talrerio_native", 0).getString("api_base", null);
            String accessToken = TalreRioPrefs.getApiToken(instance);
            if (crmBaseUrl != null && !StringsKt.isBlank(crmBaseUrl)) {
                if (accessToken != null && !StringsKt.isBlank(accessToken)) {
                    new Thread(new CrmSyncTask(crmBaseUrl, number, instance, accessToken)).start();
                }
            }
        }
        TextView textView11 = instance.nameText;
        if (textView11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nameText");
            throw null;
        }
        // Title fallback order: name, then number, then a string resource.
        textView11.setText(name != null ? name : number != null ? number : instance.getString(2131558498));
        TextView dp2 = instance.dialpadName;
        if (dp2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialpadName");
            throw null;
        }
        TextView textView12 = instance.nameText;
        if (textView12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("nameText");
            throw null;
        }
        // The dialpad header copies whatever the title ended up showing, so both stay in step.
        dp2.setText(textView12.getText());
        TextView textView13 = instance.numberText;
        if (textView13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberText");
            throw null;
        }
        // The number line is filled only when a name occupies the title, so the number is never
        // shown twice.
        textView13.setText((name == null || number == null) ? "" : number);
        TextView textView14 = instance.numberText;
        if (textView14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("numberText");
            throw null;
        }
        CharSequence shownNumberText = textView14.getText();
        // An empty number line is removed from the layout instead of leaving a blank gap.
        textView14.setVisibility((shownNumberText == null || shownNumberText.length() == 0) ? View.GONE : View.VISIBLE);
        RoundedBitmapDrawable avatar = null;
        // Photo lookup repeats the PhoneLookup query, this time asking for photo_uri, and again
        // needs READ_CONTACTS.
        if (number != null) {
            int photoPermission = instance.checkSelfPermission("android.permission.READ_CONTACTS");
            if (photoPermission == PackageManager.PERMISSION_GRANTED) {
                Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
                Cursor phoneCursor = instance.getContentResolver().query(lookupUri, new String[]{"photo_uri"}, null, null, null);
                String imgUrl = null;
                if (phoneCursor != null) {
                    try {
                        imgUrl = phoneCursor.moveToFirst() ? phoneCursor.getString(0) : null;
                    } catch (Throwable th3) {
                        try {
                            throw th3;
                        } finally {
                            CloseableKt.closeFinally(phoneCursor, th3);
                        }
                    }
                    phoneCursor.close();
                }
                // The photo URI is opened through the content resolver and decoded; any failure
                // leaves avatar null, so the initial or fallback icon is used instead.
                if (imgUrl != null) {
                    try {
                        InputStream ips = instance.getContentResolver().openInputStream(Uri.parse(imgUrl));
                        if (ips != null) {
                            try {
                                Bitmap bitmap = BitmapFactory.decodeStream(ips);
                                if (bitmap != null) {
                                    // Circular avatar drawable.
                                    Resources resources = instance.getResources();
                                    // Wraps the bitmap as a circle: the corner radius is half the
                                    // shorter side, so a 200x150 bitmap gets a radius of 75, and
                                    // the shader is attached before the invalidate.
                                    avatar = new RoundedBitmapDrawable(resources, bitmap);
                                    BitmapShader shader = avatar.bitmapShader;
                                    Paint paint = avatar.paint;
                                    avatar.isCircular = true;
                                    avatar.applyGravity = true;
                                    avatar.cornerRadius = Math.min(avatar.bitmapHeight, avatar.bitmapWidth) / 2;
                                    paint.setShader(shader);
                                    avatar.invalidateSelf();
                                }
                            } catch (Throwable th4) {
                                try {
                                    throw th4;
                                } finally {
                                    CloseableKt.closeFinally(ips, th4);
                                }
                            }
                            ips.close();
                        }
                    } catch (Exception exception5) {
                        avatar = null;
                    }
                }
            }
        }
        // The initial is the first letter after trimming, uppercased; for example, "  3rd Floor"
        // gives R. A name with no letters gives null and falls through to the icon.
        photoStr = null;
        if (name != null) {
            String trimmed = StringsKt.trim(name).toString();
            int length2 = trimmed.length();
            for (int i4 = 0; i4 < length2; i4++) {
                char ch = trimmed.charAt(i4);
                if (Character.isLetter(ch)) {
                    photoStr = String.valueOf(Character.toUpperCase(ch));
                    break;
                }
            }
        }
        // Icon padding of 26dp in pixels; at density 2.0 this is 52 px.
        int padding = (int) (26.0f * instance.getResources().getDisplayMetrics().density);
        // Exactly one avatar form is shown: a decoded photo first, then the initial, then the
        // generic icon.
        if (avatar != null) {
            ImageView imageView = instance.callPhoto;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            // Padding and scale are reset because an earlier update may have left the view in
            // padded icon mode.
            imageView.setPadding(0, 0, 0, 0);
            ImageView imageView2 = instance.callPhoto;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageView imageView3 = instance.callPhoto;
            if (imageView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            imageView3.setImageDrawable(avatar);
            ImageView imageView4 = instance.callPhoto;
            if (imageView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            imageView4.setVisibility(View.VISIBLE);
            TextView textView15 = instance.avatarText;
            if (textView15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("avatarText");
                throw null;
            }
            textView15.setVisibility(View.GONE);
        } else if (photoStr != null) {
            TextView textView16 = instance.avatarText;
            if (textView16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("avatarText");
                throw null;
            }
            textView16.setText(photoStr);
            ImageView imageView5 = instance.callPhoto;
            if (imageView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            // Clears any photo drawable so a hidden stale photo is not kept around.
            imageView5.setImageDrawable(null);
            ImageView imageView6 = instance.callPhoto;
            if (imageView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            imageView6.setVisibility(View.GONE);
            TextView textView17 = instance.avatarText;
            if (textView17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("avatarText");
                throw null;
            }
            textView17.setVisibility(View.VISIBLE);
        } else {
            ImageView imageView7 = instance.callPhoto;
            if (imageView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            // Generic icon mode: 26dp padding with FIT_CENTER keeps the icon inside the avatar
            // circle.
            imageView7.setPadding(padding, padding, padding, padding);
            ImageView imageView8 = instance.callPhoto;
            if (imageView8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            imageView8.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageView imageView9 = instance.callPhoto;
            if (imageView9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            imageView9.setImageResource(2131165319);
            ImageView imageView10 = instance.callPhoto;
            if (imageView10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callPhoto");
                throw null;
            }
            imageView10.setVisibility(View.VISIBLE);
            TextView textView18 = instance.avatarText;
            if (textView18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("avatarText");
                throw null;
            }
            textView18.setVisibility(View.GONE);
        }
        // The state is split into three flags: ringing, connected (ACTIVE or HOLDING) and dialing
        // (DIALING, CONNECTING or PULLING_CALL). The flags drive the shared visibility rules after
        // the per-state branch.
        boolean incoming = state == Call.STATE_RINGING;
        boolean connected = state == Call.STATE_ACTIVE || state == Call.STATE_HOLDING;
        boolean dialing = state == Call.STATE_DIALING || state == Call.STATE_CONNECTING || state == Call.STATE_PULLING_CALL;
        // Ringing layout: incoming chip and answer row, no status text or timer, and the
        // chronometer stopped.
        if (state == Call.STATE_RINGING) {
            TextView textView19 = instance.statusText;
            if (textView19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusText");
                throw null;
            }
            textView19.setVisibility(View.GONE);
            View view6 = instance.incomingChip;
            if (view6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomingChip");
                throw null;
            }
            view6.setVisibility(View.VISIBLE);
            View view7 = instance.timer;
            if (view7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timer");
                throw null;
            }
            view7.setVisibility(View.GONE);
            instance.stopTimer();
            View view8 = instance.incomingRow;
            if (view8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomingRow");
                throw null;
            }
            view8.setVisibility(View.VISIBLE);
            View view9 = instance.activeRow;
            if (view9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activeRow");
                throw null;
            }
            view9.setVisibility(View.GONE);
            View view10 = instance.endWrap;
            if (view10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endWrap");
                throw null;
            }
            view10.setVisibility(View.GONE);
            instance.setRootBackground(2131165324);
        } else if (state == Call.STATE_HOLDING) {
            TextView textView20 = instance.statusText;
            if (textView20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusText");
                throw null;
            }
            textView20.setText(instance.getString(2131558445));
            View view12 = instance.statusText;
            if (view12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusText");
                throw null;
            }
            view12.setVisibility(View.VISIBLE);
            View view13 = instance.incomingChip;
            if (view13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomingChip");
                throw null;
            }
            view13.setVisibility(View.GONE);
            View view14 = instance.timer;
            if (view14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timer");
                throw null;
            }
            view14.setVisibility(View.GONE);
            View view15 = instance.incomingRow;
            if (view15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomingRow");
                throw null;
            }
            view15.setVisibility(View.GONE);
            View view16 = instance.activeRow;
            if (view16 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activeRow");
                throw null;
            }
            view16.setVisibility(View.VISIBLE);
            View view17 = instance.endWrap;
            if (view17 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endWrap");
                throw null;
            }
            view17.setVisibility(View.VISIBLE);
            instance.setRootBackground(2131165323);
        } else if (!dialing) {
            Call.Details details3 = call.getDetails();
            // The connect time is the test for a real connection, so an ACTIVE call with no
            // connect time still shows status text.
            boolean hasConnected = (details3 != null ? details3.getConnectTimeMillis() : 0L) > 0;
            View view18 = instance.statusText;
            if (view18 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusText");
                throw null;
            }
            view18.setVisibility(hasConnected ? View.GONE : View.VISIBLE);
            View view19 = instance.incomingChip;
            if (view19 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomingChip");
                throw null;
            }
            view19.setVisibility(View.GONE);
            View view20 = instance.timer;
            if (view20 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timer");
                throw null;
            }
            view20.setVisibility(hasConnected ? View.VISIBLE : View.GONE);
            if (!hasConnected) {
                // No connection yet: the chronometer is stopped and hidden.
                instance.stopTimer();
            } else {
                if (!instance.timerRunning) {
                    Call.Details details4 = call.getDetails();
                    long connectTimeVal = details4 != null ? details4.getConnectTimeMillis() : 0L;
                    if (connectTimeVal > 0) {
                        // The chronometer uses the elapsedRealtime clock, so the wall-clock
                        // connect time is converted. If the call connected 30000 ms ago by
                        // currentTimeMillis, the base becomes elapsedRealtime minus 30000 and the
                        // display starts at 00:30.
                        Chronometer chronometer = instance.timer;
                        if (chronometer == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("timer");
                            throw null;
                        }
                        // Convert the wall-clock connect time to the chronometer's elapsed-realtime base.
                        chronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - connectTimeVal));
                        Chronometer chronometer2 = instance.timer;
                        if (chronometer2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("timer");
                            throw null;
                        }
                        chronometer2.start();
                        instance.timerRunning = true;
                        instance.timerStarted = true;
                        Chronometer chronometer3 = instance.timer;
                        if (chronometer3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("timer");
                            throw null;
                        }
                        // Kept so the disconnect path can compute the duration after the
                        // chronometer has stopped.
                        instance.connectBase = chronometer3.getBase();
                    }
                }
                // The haptic fires once per activity instance on first connect. The flag is set
                // before trying, so a failed vibration is not retried.
                if (!instance.vibrated) {
                    // On API 31 and up the default vibrator comes from VibratorManager, and from
                    // API 26 a 60 ms one-shot VibrationEffect is used; older devices use the plain
                    // 60 ms vibrate call.
                    instance.vibrated = true;
                    try {
                        int sdk = Build.VERSION.SDK_INT;
                        Vibrator vibrator;
                        if (sdk >= 31) {
                            VibratorManager vibratorManager = instance.getSystemService(VibratorManager.class);
                            vibrator = vibratorManager != null ? vibratorManager.getDefaultVibrator() : null;
                        } else {
                            vibrator = instance.getSystemService(Vibrator.class);
                        }
                        if (vibrator != null) {
                            if (sdk >= 26) {
                                vibrator.vibrate(VibrationEffect.createOneShot(60L, VibrationEffect.DEFAULT_AMPLITUDE));
                            } else {
                                vibrator.vibrate(60L);
                            }
                        }
                    } catch (Exception exception6) {
                    }
                }
            }
            View view21 = instance.incomingRow;
            if (view21 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomingRow");
                throw null;
            }
            view21.setVisibility(View.GONE);
            View view22 = instance.activeRow;
            if (view22 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activeRow");
                throw null;
            }
            view22.setVisibility(View.VISIBLE);
            View view23 = instance.endWrap;
            if (view23 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endWrap");
                throw null;
            }
            view23.setVisibility(View.VISIBLE);
            instance.setRootBackground(2131165323);
        } else {
            // Dialing layout: status text visible, timer hidden and stopped, active controls and
            // end button visible.
            View view24 = instance.statusText;
            if (view24 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statusText");
                throw null;
            }
            view24.setVisibility(View.VISIBLE);
            View view25 = instance.incomingChip;
            if (view25 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomingChip");
                throw null;
            }
            view25.setVisibility(View.GONE);
            View view26 = instance.timer;
            if (view26 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("timer");
                throw null;
            }
            view26.setVisibility(View.GONE);
            instance.stopTimer();
            View view27 = instance.incomingRow;
            if (view27 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("incomingRow");
                throw null;
            }
            view27.setVisibility(View.GONE);
            View view28 = instance.activeRow;
            if (view28 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activeRow");
                throw null;
            }
            view28.setVisibility(View.VISIBLE);
            View view29 = instance.endWrap;
            if (view29 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endWrap");
                throw null;
            }
            view29.setVisibility(View.VISIBLE);
            instance.setRootBackground(2131165325);
        }
        // Visibility rules shared by every live state: quick row and extras only while ringing,
        // line badge while ringing, dialing or connected, analytics while dialing or connected,
        // secondary row only while connected.
        View view37 = instance.incomingQuickRow;
        if (view37 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("incomingQuickRow");
            throw null;
        }
        view37.setVisibility(incoming ? View.VISIBLE : View.GONE);
        View view38 = instance.lineBadge;
        if (view38 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lineBadge");
            throw null;
        }
        view38.setVisibility((incoming || dialing || connected) ? View.VISIBLE : View.GONE);
        View view39 = instance.incomingExtras;
        if (view39 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("incomingExtras");
            throw null;
        }
        view39.setVisibility(incoming ? View.VISIBLE : View.GONE);
        View view40 = instance.analyticsCards;
        if (view40 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analyticsCards");
            throw null;
        }
        view40.setVisibility((dialing || connected) ? View.VISIBLE : View.GONE);
        View view41 = instance.secondaryRow;
        if (view41 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondaryRow");
            throw null;
        }
        view41.setVisibility(connected ? View.VISIBLE : View.GONE);
        // ACTIVE with no connect time counts as still ringing out, like dialing.
        if (state == Call.STATE_ACTIVE) {
            Call.Details details5 = call.getDetails();
            activeNotConnected = (details5 != null ? details5.getConnectTimeMillis() : 0L) <= 0;
        } else {
            activeNotConnected = false;
        }
        // The tick is removed before it is reposted, so at most one copy is queued, and
        // ringElapsed restarts at 0 on each such update.
        if (dialing || activeNotConnected) {
            handler.removeCallbacks(ringUpdate);
            instance.ringElapsed = 0;
            handler.post(ringUpdate);
        } else {
            handler.removeCallbacks(ringUpdate);
        }
        TextView textView21 = instance.holdLabel;
        // The hold button's label and icon follow the state: one pair while holding and the other
        // in every other state.
        if (state == Call.STATE_HOLDING) {
            if (textView21 != null) {
                textView21.setText(instance.getString(2131558485));
                ImageView imageView11 = instance.holdBtn;
                if (imageView11 != null) {
                    imageView11.setImageResource(2131165301);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("holdBtn");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("holdLabel");
                throw null;
            }
        } else if (textView21 != null) {
            textView21.setText(instance.getString(2131558444));
            ImageView imageView12 = instance.holdBtn;
            if (imageView12 != null) {
                imageView12.setImageResource(2131165318);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("holdBtn");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("holdLabel");
            throw null;
        }
        // The scroll bottom margin is 150dp while ringing and 320dp otherwise; at density 3.0 that
        // is 450 or 960 px. It is changed only when it differs, to avoid needless layout passes.
        int paddingDp = incoming ? 150 : 320;
        int dp3 = (int) (paddingDp * instance.getResources().getDisplayMetrics().density);
        View view42 = instance.scroll;
        if (view42 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
            throw null;
        }
        ViewGroup.LayoutParams lp = view42.getLayoutParams();
        // Only applied when the scroll view sits in a FrameLayout; other layout params leave the
        // margin as it is.
        FrameLayout.LayoutParams lp2 = lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp : null;
        if (lp2 != null && lp2.bottomMargin != dp3) {
            lp2.bottomMargin = dp3;
            View view43 = instance.scroll;
            if (view43 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                throw null;
            }
            view43.requestLayout();
        }
        // Ringing pulses the avatar and starts the countdown; dialing pulses without a countdown;
        // every other state stops both.
        if (incoming) {
            instance.startAvatarPulse();
            ValueAnimator valueAnimator = instance.ringAnimator;
            // The countdown starts only when none is running, so repeated RINGING updates keep one
            // continuous 40 s ring.
            if (valueAnimator == null || !valueAnimator.isRunning()) {
                View vTemp = instance.ringTimer;
                if (vTemp != null) {
                    vTemp.setVisibility(View.VISIBLE);
                    RingTimerView ringTimer = instance.ringTimer;
                    if (ringTimer != null) {
                        ringTimer.setProgress(1.0f);
                        // Progress falls linearly from 1.0 to 0.0 over ringSeconds * 1000 ms, and
                        // RingTimerUpdater receives each frame.
                        ValueAnimator ringAnim = ValueAnimator.ofFloat(1.0f, 0.0f);
                        ringAnim.setDuration(instance.ringSeconds * 1000L);
                        ringAnim.setInterpolator(new LinearInterpolator());
                        ringAnim.addUpdateListener(new RingTimerUpdater(instance));
                        ringAnim.start();
                        instance.ringAnimator = ringAnim;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ringTimer");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ringTimer");
                    throw null;
                }
            }
        } else if (dialing) {
            instance.startAvatarPulse();
            instance.stopRingTimer();
        } else {
            instance.stopAvatarPulse();
            instance.stopRingTimer();
        }
        View view44 = instance.mergeCol;
        if (view44 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mergeCol");
            throw null;
        }
        // Merge is offered when a call supports CAPABILITY_MERGE_CONFERENCE.
        boolean canMerge = false;
        // Merge needs a state other than ringing, at least two entries in
        // CallController.pendingUpdates and a non-null activeCall. The active call is checked
        // first, then each other call in the list until one reports the capability.
        if (!incoming) {
            List list = CallController.pendingUpdates;
            Call call2;
            if (list.size() >= 2 && (call2 = CallController.activeCall) != null) {
                Call.Details details6 = call2.getDetails();
                if (details6 != null && details6.can(Call.Details.CAPABILITY_MERGE_CONFERENCE)) {
                    canMerge = true;
                } else {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        Call other = (Call) list.get(index);
                        if (other != call2) {
                            Call.Details otherDetails = other.getDetails();
                            if (otherDetails != null && otherDetails.can(Call.Details.CAPABILITY_MERGE_CONFERENCE)) {
                                canMerge = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        view44.setVisibility(canMerge ? View.VISIBLE : View.GONE);
        // The wake lock is re-evaluated on every live update, so state or route changes acquire or
        // release it.
        instance.acquireProximityLock();
        TextView answerText = instance.answerLabel;
        if (answerText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("answerLabel");
            throw null;
        }
        // The answer label is reset to the same string resource on every update.
        answerText.setText(2131558431);
    }

    /**
     * Builds one line from a team-context JSON object, or returns null if nothing in it is usable.
     * For example, contact_name "Client A", total_calls 3, and a last_call that is outgoing,
     * answered, 75 s long, with staff "Agent 1" and when_human "2h ago", plus a note "callback",
     * gives: Client A · ×3   —   ↗ Agent 1 · ✅ 1m 15s · 2h ago   •   📝 callback.
     */
    public static String formatTeamContext(JSONObject json) {
        String contact = nullIfBlank(json.optString("contact_name"));
        int totalCalls = json.optInt("total_calls");
        StringBuilder header = new StringBuilder();
        if (contact != null) {
            header.append(contact);
        }
        // A missing total_calls reads as 0 and is left out; the middle dot appears only when a
        // name already leads.
        if (totalCalls > 0) {
            if (header.length() > 0) {
                header.append(" \u00b7 ");
            }
            header.append("\u00d7" + totalCalls);
        }
        String headerText = header.toString();
        ArrayList details = new ArrayList<>();
        JSONObject lastCall = json.optJSONObject("last_call");
        if (lastCall != null) {
            String staff = nullIfBlank(lastCall.optString("staff"));
            if (staff == null) {
                staff = "";
            }
            // Only the direction "out" gives the up-right arrow; anything else, including a
            // missing direction, gives the down-right arrow.
            String arrow = Intrinsics.areEqual(lastCall.optString("direction"), "out") ? "\u2197" : "\u2198";
            int duration = lastCall.optInt("duration_sec");
            String status = lastCall.optString("status");
            String statusText;
            if (status != null) {
                switch (status) {
                    case "missed":
                        statusText = "\u26a0 missed";
                        break;
                    case "rejected":
                        statusText = "\u26d4 rejected";
                        break;
                    case "answered":
                        // Answered calls show the duration only when duration_sec is positive; a
                        // missing value reads as 0 and shows just the check mark.
                        statusText = duration > 0 ? "\u2705 ".concat(formatDuration(duration)) : "\u2705";
                        break;
                    case "blocked":
                        statusText = "\ud83d\udeab blocked";
                        break;
                    // Statuses not listed here are shown as their raw text.
                    default:
                        statusText = lastCall.optString("status");
                        break;
                }
            } else {
                statusText = lastCall.optString("status");
            }
            String when = nullIfBlank(lastCall.optString("when_human"));
            // The time suffix is added only when when_human is non-blank.
            details.add(arrow + " " + staff + " \u00b7 " + statusText + (when != null ? " \u00b7 ".concat(when) : ""));
        }
        String note = nullIfBlank(json.optString("note"));
        if (note != null) {
            details.add("\ud83d\udcdd ".concat(note));
        }
        // Blank sections are dropped before joining, so a lone header or lone details line carries
        // no dangling separator; if everything is blank the result is null.
        List parts = CollectionsKt.listOf(new String[]{headerText, String.join("   \u2022   ", details)});
        ArrayList nonBlank = new ArrayList<>();
        for (Object part : parts) {
            if (!StringsKt.isBlank((String) part)) {
                nonBlank.add(part);
            }
        }
        String result = String.join("   \u2014   ", nonBlank);
        return StringsKt.isBlank(result) ? null : result;
    }

    /**
     * Treats null, whitespace-only text and the literal text null as absent; optString returns
     * that literal for a JSON null value.
     */
    public static final String nullIfBlank(String value) {
        if (value != null && !StringsKt.isBlank(value) && !value.equals("null")) {
            return value;
        }
        return null;
    }

    /**
     * Keeps only digits, then the last nine; for example, "+1 (555) 010-0199" gives 550100199.
     * Input with nine or fewer digits is returned whole, and input with no digits gives an empty
     * string.
     */
    public static String lastNineDigits(String raw) {
        StringBuilder sb = new StringBuilder();
        int length = raw.length();
        for (int i = 0; i < length; i++) {
            char charAt = raw.charAt(i);
            if (Character.isDigit(charAt)) {
                sb.append(charAt);
            }
        }
        String digits = sb.toString();
        return digits.length() > 9 ? digits.substring(digits.length() - 9) : digits;
    }

    /**
     * Zero or negative gives 0s. Below 60 s only seconds are shown (45 gives 45s), below an hour
     * minutes and seconds (125 gives 2m 5s), and from an hour hours and minutes with seconds
     * dropped (3725 gives 1h 2m).
     */
    public static String formatDuration(long rawSec) {
        if (rawSec <= 0) {
            return "0s";
        }
        String str = "s";
        String str2 = "m ";
        return rawSec >= 3600 ? (rawSec / 3600) + "h " + ((rawSec % 3600) / 60) + "m" : rawSec >= 60 ? (rawSec / 60) + str2 + (rawSec % 60) + str : (rawSec % 60) + str;
    }

    /**
     * Safe to call when nothing is pending: it removes the task only if one is set, and always
     * leaves the field null.
     */
    public final void cancelPendingDismiss() {
        ActivityTask activity = pendingDismiss;
        if (activity != null) {
            handler.removeCallbacks(activity);
        }
        pendingDismiss = null;
    }

    /**
     * The pending dismiss and any running overlay fade are cancelled before finishing, so neither
     * runs against a finishing activity.
     */
    public final void dismissPostCall() {
        cancelPendingDismiss();
        View overlay = postOverlay;
        if (overlay != null) {
            overlay.animate().cancel();
            finishAndRemoveTask();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
            throw null;
        }
    }

    /**
     * Starts MainActivity directly when there is no KeyguardManager, the device is not locked, or
     * the API is below 26, where requestDismissKeyguard is unavailable. Otherwise the same launch
     * is handed to the dismiss callback and runs after the user unlocks.
     */
    public final void openMainAfterUnlock() {
        Intent mainIntent = new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        LaunchRequest launch = new LaunchRequest(this, mainIntent, 0);
        KeyguardManager km = keyguardLazy.getValue();
        if (km == null || !km.isKeyguardLocked() || Build.VERSION.SDK_INT < 26) {
            launch.invoke();
        } else {
            KeyguardManager km2 = keyguardLazy.getValue();
            if (km2 != null) {
                km2.requestDismissKeyguard(this, new KeyguardDismissCallback(this, launch));
            }
        }
    }

    /**
     * Stops the overlay's timers and animation, then saves number, name and channel in the native
     * preferences for MainActivity to read. A blank number saves nothing, but the main screen is
     * still opened.
     */
    public final void savePendingSms(String channel) {
        cancelPendingDismiss();
        View overlay = postOverlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
            throw null;
        }
        overlay.animate().cancel();
        String str = phoneNumber;
        String contactName2 = contactName;
        if (str != null && !StringsKt.isBlank(str)) {
            getSharedPreferences("talrerio_native", 0).edit().putString("pending_sms_number", str).putString("pending_sms_name", contactName2).putString("pending_sms_channel", channel).apply();
        }
        openMainAfterUnlock();
    }

    /**
     * Mirrors the mute flag and the live audio route into the two buttons. With no call service
     * the route defaults to 1, the earpiece. For example, route 2 picks the Bluetooth icon and
     * label and marks the speaker button selected, because only route 1 leaves it unselected.
     */
    public final void updateMuteAndSpeaker() {
        ImageView muteButton = muteBtn;
        if (muteButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("muteBtn");
            throw null;
        }
        muteButton.setSelected(muted);
        ImageView muteButton2 = muteBtn;
        if (muteButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("muteBtn");
            throw null;
        }
        muteButton2.setImageResource(muted ? 2131165314 : 2131165313);
        TextView muteText = muteLabel;
        if (muteText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("muteLabel");
            throw null;
        }
        muteText.setText(getString(muted ? 2131558499 : 2131558457));
        InCallService inCallService = CallController.callService;
        CallAudioState callAudioState;
        int route;
        if (inCallService != null && (callAudioState = inCallService.getCallAudioState()) != null) {
            route = callAudioState.getRoute();
        } else {
            route = 1;
        }
        // Routes: 1 earpiece, 2 Bluetooth, 4 wired headset, 8 speaker.
        speakerOn = route == 8;
        int icon = route == 2 ? 2131165300 : 2131165321;
        // Routes 2, 4 and 8 each map to their own label; every other route, earpiece included,
        // uses the default label.
        int label = route != 2 ? route != 4 ? route != 8 ? 2131558471 : 2131558491 : 2131558442 : 2131558434;
        ImageView speakerButton = speakerBtn;
        if (speakerButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("speakerBtn");
            throw null;
        }
        speakerButton.setImageResource(icon);
        ImageView speakerButton2 = speakerBtn;
        if (speakerButton2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("speakerBtn");
            throw null;
        }
        speakerButton2.setSelected(route != 1);
        TextView speakerText = speakerLabel;
        if (speakerText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("speakerLabel");
            throw null;
        }
        speakerText.setText(getString(label));
    }

    /**
     * The drawable is applied only when the id changes, so repeated updates in one state do not
     * reset the background. Because the field starts at 0, the first call always applies.
     */
    public final void setRootBackground(int res) {
        if (rootBgRes == res) {
            return;
        }
        rootBgRes = res;
        View view = incallRoot;
        if (view != null) {
            view.setBackgroundResource(res);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("incallRoot");
            throw null;
        }
    }

    /**
     * The only toggle for the dialpad panel; onBackPressed uses it to close the panel.
     */
    public final void setDialpadVisible(boolean visible) {
        LinearLayout linearLayout = dialpadPanel;
        if (linearLayout != null) {
            linearLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialpadPanel");
            throw null;
        }
    }

    /**
     * Does nothing when no number is known. The editor is preloaded with the saved note for this
     * number and the cursor put at the end. NoteTextWatcher, the OK button and the dismiss
     * listener each receive the number and the editor, so the note is tied to the number shown
     * when the dialog opened.
     */
    public final void showNotesDialog() {
        String str = phoneNumber;
        if (str == null) {
            return;
        }
        final float f = getResources().getDisplayMetrics().density;
        final EditText editText = new EditText(this);
        editText.setText(TalreRioPrefs.getNote(this, str));
        editText.setSelection(editText.getText().length());
        editText.setMinLines(4);
        editText.setMaxLines(8);
        editText.setGravity(Gravity.TOP);
        editText.setHint(getString(2131558461));
        editText.setHorizontallyScrolling(false);
        editText.setVerticalScrollBarEnabled(true);
        editText.addTextChangedListener(new NoteTextWatcher(this, str));
        LinearLayout chipRow = new LinearLayout(this);
        // Orientation 0 is horizontal; the tag chips sit in one row inside a HorizontalScrollView.
        chipRow.setOrientation(0);
        int indexOf = 0;
        for (Object element : this.noteTags) {
            String tag = (String) element;
            // An 8dp spacer goes between chips but not before the first, so eight tags give seven
            // spacers.
            if (indexOf > 0) {
                chipRow.addView(new View(this), new LinearLayout.LayoutParams((int) (8.0f * f), 1));
            }
            TextView chip = new TextView(this);
            chip.setText(tag);
            chip.setTextColor(Color.parseColor("#F2F2F2"));
            chip.setTextSize(13.0f);
            chip.setPadding((int) (13.0f * f), (int) (7.0f * f), (int) (13.0f * f), (int) (f * 7.0f));
            GradientDrawable stroke2 = new GradientDrawable();
            stroke2.setCornerRadius((int) (18.0f * f));
            stroke2.setColor(Color.parseColor("#1FFFFFFF"));
            stroke2.setStroke((int) (1.0f * f), Color.parseColor("#4DFFFFFF"));
            chip.setBackground(stroke2);
            chip.setClickable(true);
            // Each chip gets the tag text and the editor through DialKeyListener.
            chip.setOnClickListener(new DialKeyListener(tag, editText));
            chipRow.addView(chip);
            indexOf++;
        }
        HorizontalScrollView chipScroller = new HorizontalScrollView(this);
        chipScroller.setHorizontalScrollBarEnabled(false);
        chipScroller.addView(chipRow);
        TextView nameLabel = new TextView(this);
        nameLabel.setText(this.contactName != null ? this.contactName : str);
        // -1 is opaque white, and typeface style 1 is bold.
        nameLabel.setTextColor(-1);
        nameLabel.setTextSize(15.0f);
        nameLabel.setTypeface(nameLabel.getTypeface(), 1);
        nameLabel.setPadding(0, 0, 0, (int) (10.0f * f));
        LinearLayout body = new LinearLayout(this);
        // Orientation 1 is vertical: name, chip row, a 12dp spacer and the editor, from top to
        // bottom.
        body.setOrientation(1);
        int pad = (int) (20.0f * f);
        body.setPadding(pad, (int) (14.0f * f), pad, 0);
        body.addView(nameLabel);
        body.addView(chipScroller);
        body.addView(new View(this), new LinearLayout.LayoutParams(-1, (int) (f * 12.0f)));
        body.addView(editText);
        new AlertDialog.Builder(this).setTitle(2131558462).setView(body).setPositiveButton(android.R.string.ok, new ButtonListener(this, str, editText, 1)).setOnDismissListener(new DialogDismissListener(this, str, editText)).show();
    }


    /**
     * Opens the system insert-or-edit contact screen with the phone number and, when known, the
     * name. NEW_TASK is added, and any failure to start the activity is swallowed. With no number
     * it does nothing.
     */
    public final void addToContacts() {
        String number = this.phoneNumber;
        if (number != null) {
            try {
                Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
                intent.setType("vnd.android.cursor.item/contact");
                intent.putExtra("phone", number);
                String str = this.contactName;
                if (str != null) {
                    intent.putExtra("name", str);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception exception) {
            }
        }
    }

    /**
     * Back only closes an open dialpad. Otherwise the press is consumed without calling super, so
     * back never leaves the call screen.
     */
    @Override // android.app.Activity
    public final void onBackPressed() {
        LinearLayout linearLayout = this.dialpadPanel;
        if (linearLayout != null) {
            if (linearLayout.getVisibility() == View.VISIBLE) {
                setDialpadVisible(false);
                return;
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dialpadPanel");
        throw null;
    }

    /**
     * Window flags keep the screen on and let the activity show over the lock screen and wake the
     * display, using the API 27 methods when available and window flags otherwise. Views are bound
     * before any listener that reads fields is attached, so this binding order must be kept.
     */
    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }
        setContentView(2131427356);
        View findViewById = findViewById(2131230822);
        this.statusText = (TextView) findViewById;
        View findViewById2 = findViewById(2131230819);
        this.nameText = (TextView) findViewById2;
        View findViewById3 = findViewById(2131230820);
        this.numberText = (TextView) findViewById3;
        View findViewById4 = findViewById(2131230818);
        this.avatarText = (TextView) findViewById4;
        View findViewById5 = findViewById(2131230823);
        this.timer = (Chronometer) findViewById5;
        View findViewById6 = findViewById(2131230876);
        this.incomingRow = (LinearLayout) findViewById6;
        View findViewById7 = findViewById(2131230875);
        this.incomingQuickRow = findViewById7;
        View findViewById8 = findViewById(2131230778);
        this.activeRow = (LinearLayout) findViewById8;
        View findViewById9 = findViewById(2131230852);
        this.endWrap = (LinearLayout) findViewById9;
        View findViewById10 = findViewById(2131230846);
        this.dialpadPanel = (LinearLayout) findViewById10;
        View findViewById11 = findViewById(2131230844);
        this.dialpadGrid = (LinearLayout) findViewById11;
        View findViewById12 = findViewById(2131230843);
        this.dialpadNumber = (TextView) findViewById12;
        View findViewById13 = findViewById(2131230845);
        this.dialpadName = (TextView) findViewById13;
        View findViewById14 = findViewById(2131230793);
        this.avatarWrap = findViewById14;
        View findViewById15 = findViewById(2131230894);
        this.mergeCol = findViewById15;
        View findViewById16 = findViewById(2131230802);
        this.dialpadBack = findViewById16;
        View findViewById17 = findViewById(2131230872);
        this.incallRoot = findViewById17;
        View findViewById18 = findViewById(2131230939);
        this.scroll = (ScrollView) findViewById18;
        View findViewById19 = findViewById(2131230934);
        this.ringTimer = (RingTimerView) findViewById19;
        View findViewById20 = findViewById(2131230821);
        this.callPhoto = (ImageView) findViewById20;
        View findViewById21 = findViewById(2131230873);
        this.incomingChip = findViewById21;
        View findViewById22 = findViewById(2131230888);
        this.lineBadge = findViewById22;
        View findViewById23 = findViewById(2131230874);
        this.incomingExtras = findViewById23;
        View findViewById24 = findViewById(2131230838);
        this.customerSub = (TextView) findViewById24;
        View findViewById25 = findViewById(2131230800);
        this.btnAddCustomer = (TextView) findViewById25;
        View findViewById26 = findViewById(2131231007);
        this.tvCallsVal = (TextView) findViewById26;
        View findViewById27 = findViewById(2131230789);
        this.analyticsCards = findViewById27;
        View findViewById28 = findViewById(2131230953);
        this.secondaryRow = findViewById28;
        View findViewById29 = findViewById(2131231006);
        this.tvCallCount = (TextView) findViewById29;
        View findViewById30 = findViewById(2131231008);
        this.tvLastCall = (TextView) findViewById30;
        View findViewById31 = findViewById(2131231009);
        this.tvTalkTime = (TextView) findViewById31;
        View findViewById32 = findViewById(2131231010);
        this.tvTeamContext = (TextView) findViewById32;
        View findViewById33 = findViewById(2131230806);
        this.holdBtn = (ImageView) findViewById33;
        View findViewById34 = findViewById(2131230881);
        this.holdLabel = (TextView) findViewById34;
        View findViewById35 = findViewById(2131230913);
        this.postOverlay = findViewById35;
        View findViewById36 = findViewById(2131230911);
        this.postName = (TextView) findViewById36;
        View findViewById37 = findViewById(2131230921);
        this.postSub = (TextView) findViewById37;
        View overlay = this.postOverlay;
        if (overlay == null) {
            Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
            throw null;
        }
        // Each InCallClickListener gets the activity and a distinct int code; ClickListener
        // instances get only a code.
        overlay.setOnClickListener(new InCallClickListener(this, 15));
        findViewById(2131230909).setOnClickListener(new InCallClickListener(this, 2));
        findViewById(2131230912).setOnClickListener(new InCallClickListener(this, 7));
        findViewById(2131230914).setOnClickListener(new InCallClickListener(this, 8));
        findViewById(2131230908).setOnClickListener(new InCallClickListener(this, 9));
        findViewById(2131230915).setOnClickListener(new InCallClickListener(this, 10));
        findViewById(2131230916).setOnClickListener(new InCallClickListener(this, 11));
        findViewById(2131230918).setOnClickListener(new InCallClickListener(this, 12));
        findViewById(2131230910).setOnClickListener(new InCallClickListener(this, 13));
        TextView textView = this.btnAddCustomer;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnAddCustomer");
            throw null;
        }
        textView.setOnClickListener(new InCallClickListener(this, 14));
        findViewById(2131230809).setOnClickListener(new InCallClickListener(this, 16));
        ImageView imageView = this.holdBtn;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holdBtn");
            throw null;
        }
        imageView.setOnClickListener(new ClickListener(3));
        findViewById(2131230799).setOnClickListener(new InCallClickListener(this, 17));
        findViewById(2131230812).setOnClickListener(new InCallClickListener(this, 18));
        findViewById(2131230814).setOnClickListener(new InCallClickListener(this, 19));
        findViewById(2131230813).setOnClickListener(new InCallClickListener(this, 20));
        findViewById(2131230810).setOnClickListener(new InCallClickListener(this, 21));
        // Twelve keys in row-major order, each a digit with its letters. Index i*3+i3 picks a key;
        // for example, row 3, column 1 gives index 10, the pair 0 and +.
        List keys = CollectionsKt.listOf(new Pair[]{new Pair("1", ""), new Pair("2", "ABC"), new Pair("3", "DEF"), new Pair("4", "GHI"), new Pair("5", "JKL"), new Pair("6", "MNO"), new Pair("7", "PQRS"), new Pair("8", "TUV"), new Pair("9", "WXYZ"), new Pair("*", ""), new Pair("0", "+"), new Pair("#", "")});
        float f = getResources().getDisplayMetrics().density;
        // Dialpad: 4 rows of 3 keys.
        for (int i = 0; i < 4; i++) {
            // Each of the four rows is a horizontal LinearLayout holding three keys.
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(0);
            for (int i3 = 0; i3 < 3; i3++) {
                Pair dialKey = (Pair) keys.get(i * 3 + i3);
                String digit = (String) dialKey.getFirst();
                String letters = (String) dialKey.getSecond();
                LinearLayout keyLayout = new LinearLayout(this);
                keyLayout.setOrientation(1);
                keyLayout.setGravity(17);
                keyLayout.setClickable(true);
                keyLayout.setFocusable(true);
                keyLayout.setBackground(getDrawable(2131165294));
                // Keys are 78x66dp with 10dp side and 5dp vertical margins; at density 2.0 that is
                // 156x132 px with 20 and 10 px margins.
                int keyW = (int) (78.0f * f);
                int keyH = (int) (66.0f * f);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(keyW, keyH);
                int margin = (int) (10.0f * f);
                int vmargin = (int) (5.0f * f);
                lp.setMargins(margin, vmargin, margin, vmargin);
                keyLayout.setLayoutParams(lp);
                // Tapping a key passes its digit to DialKeyListener together with the activity.
                keyLayout.setOnClickListener(new DialKeyListener(this, digit));
                TextView numberText = new TextView(this);
                numberText.setText(digit);
                numberText.setTextColor(-1);
                numberText.setTextSize(27.0f);
                numberText.setTypeface(Typeface.DEFAULT_BOLD);
                numberText.setGravity(17);
                keyLayout.addView(numberText);
                // The letters line is added only for keys with letters, so 1, * and # show only
                // their symbol.
                if (letters.length() > 0) {
                    TextView letterText = new TextView(this);
                    letterText.setText(letters);
                    letterText.setTextColor(-5853765);
                    letterText.setTextSize(9.0f);
                    letterText.setLetterSpacing(0.15f);
                    letterText.setGravity(17);
                    keyLayout.addView(letterText);
                }
                linearLayout.addView(keyLayout);
            }
            LinearLayout grid = this.dialpadGrid;
            if (grid != null) {
                grid.addView(linearLayout);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dialpadGrid");
                throw null;
            }
        }
        View backView = this.dialpadBack;
        if (backView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialpadBack");
            throw null;
        }
        backView.setOnClickListener(new InCallClickListener(this, 0));
        findViewById(2131230808).setOnClickListener(new ClickListener(0));
        findViewById(2131230807).setOnClickListener(new InCallClickListener(this, 1));
        findViewById(2131230805).setOnClickListener(new InCallClickListener(this, 3));
        findViewById(2131230804).setOnClickListener(new InCallClickListener(this, 4));
        View findViewById38 = findViewById(2131230811);
        // The mute and speaker views are bound here, after the dialpad is built, and receive their
        // click listeners at the end of onCreate.
        this.muteBtn = (ImageView) findViewById38;
        View findViewById39 = findViewById(2131230882);
        this.muteLabel = (TextView) findViewById39;
        View findViewById40 = findViewById(2131230816);
        this.speakerBtn = (ImageView) findViewById40;
        View findViewById41 = findViewById(2131230883);
        this.speakerLabel = (TextView) findViewById41;
        View findViewById42 = findViewById(2131230880);
        this.answerLabel = (TextView) findViewById42;
        findViewById(2131230801).setOnTouchListener(new TouchListener());
        findViewById(2131230815).setOnClickListener(new ClickListener(1));
        findViewById(2131230803).setOnClickListener(new ClickListener(2));
        findViewById(2131230811).setOnClickListener(new InCallClickListener(this, 5));
        findViewById(2131230816).setOnClickListener(new InCallClickListener(this, 6));
    }

    /**
     * The wake lock is released and dropped, so a later acquireProximityLock, if any, would create
     * a new one.
     */
    @Override // android.app.Activity
    public final void onDestroy() {
        super.onDestroy();
        releaseProximityLock();
        proximityLock = null;
    }

    /**
     * Registers for call callbacks, then posts a CallUpdateTask with the current active call and
     * state. Posting defers the full UI pass until onStart has returned. Mute and speaker flags
     * are read fresh from the audio state so the buttons match the device.
     */
    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        CallController.listeners.add(this);
        Call call = CallController.activeCall;
        CallUpdateTask callUpdater = new CallUpdateTask(this, call, CallController.getCallState(), 1);
        handler.post(callUpdater);
        InCallService inCallService = CallController.callService;
        CallAudioState audioState;
        boolean isMuted = inCallService != null && (audioState = inCallService.getCallAudioState()) != null && audioState.isMuted();
        muted = isMuted;
        InCallService inCallService2 = CallController.callService;
        CallAudioState audioState2;
        boolean speakerRoute = inCallService2 != null && (audioState2 = inCallService2.getCallAudioState()) != null && audioState2.getRoute() == 8;
        speakerOn = speakerRoute;
        updateMuteAndSpeaker();
    }

    /**
     * Unregisters first so no callback arrives while stopped, then stops the pulse, countdown and
     * ring tick and releases the wake lock.
     */
    @Override // android.app.Activity
    public final void onStop() {
        super.onStop();
        CallController.listeners.remove(this);
        stopAvatarPulse();
        stopRingTimer();
        handler.removeCallbacks(timerTick);
        releaseProximityLock();
    }

    /**
     * No-op while a pulse is running. Otherwise it scales the avatar between 1.0 and 1.09 on both
     * axes, 850 ms each way, repeating forever in reverse mode, so one full pulse takes 1.7 s.
     */
    public final void startAvatarPulse() {
        AnimatorSet animatorSet = avatarAnimator;
        if (animatorSet != null && animatorSet.isRunning()) {
            return;
        }
        View view = avatarWrap;
        if (view != null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.09f);
            View view2 = avatarWrap;
            if (view2 != null) {
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(view2, "scaleY", 1.0f, 1.09f);
                List anims = CollectionsKt.listOf(new ObjectAnimator[]{scaleX, scaleY});
                int count = anims.size();
                int i = 0;
                while (i < count) {
                    ObjectAnimator objectAnimator = (ObjectAnimator) anims.get(i);
                    objectAnimator.setDuration(850L);
                    objectAnimator.setRepeatCount(-1);
                    objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                    objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    i++;
                }
                AnimatorSet avatarAnim = new AnimatorSet();
                avatarAnim.playTogether(scaleX, scaleY);
                avatarAnim.start();
                avatarAnimator = avatarAnim;
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("avatarWrap");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("avatarWrap");
        throw null;
    }

    /**
     * Cancelling alone could leave the avatar mid-scale, so both scales are reset to 1.0
     * afterwards.
     */
    public final void stopAvatarPulse() {
        AnimatorSet animatorSet2 = avatarAnimator;
        if (animatorSet2 != null) {
            animatorSet2.cancel();
        }
        avatarAnimator = null;
        View view = avatarWrap;
        if (view != null) {
            view.setScaleX(1.0f);
            View view2 = avatarWrap;
            if (view2 != null) {
                view2.setScaleY(1.0f);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("avatarWrap");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("avatarWrap");
            throw null;
        }
    }

    /**
     * Cancels the countdown and hides the ring; it is called for every state except ringing.
     */
    public final void stopRingTimer() {
        ValueAnimator valueAnimator = ringAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ringAnimator = null;
        View view = ringTimer;
        if (view != null) {
            view.setVisibility(View.GONE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ringTimer");
            throw null;
        }
    }

    /**
     * Only stops the chronometer if it is running; the base and connectBase are left as they are.
     */
    public final void stopTimer() {
        if (!timerRunning) {
            return;
        }
        Chronometer chronometer = timer;
        if (chronometer != null) {
            chronometer.stop();
            timerRunning = false;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("timer");
            throw null;
        }
    }

    // Holds the proximity wake lock while an active call is routed to the earpiece.
    public final void acquireProximityLock() {
        // Keeps the lock only while the call is ACTIVE and routed to the earpiece (route 1, also
        // the default when no audio state is available). Any other state or route releases it. The
        // lock is created once, only where the device supports the proximity level, and acquired
        // without a timeout.
        if (CallController.getCallState() == Call.STATE_ACTIVE) {
            InCallService inCallService = CallController.callService;
            CallAudioState callAudioState;
            int route;
            if (inCallService != null && (callAudioState = inCallService.getCallAudioState()) != null) {
                route = callAudioState.getRoute();
            } else {
                route = 1;
            }
            if (route == 1) {
                try {
                    if (proximityLock == null) {
                        Object systemService = getSystemService("power");
                        PowerManager manager = systemService instanceof PowerManager ? (PowerManager) systemService : null;
                        // On devices without PROXIMITY_SCREEN_OFF_WAKE_LOCK no
                        // lock is created and nothing is held.
                        if (manager == null || !manager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                            // Without a power manager or proximity support, returning here creates
                            // and holds nothing, and the release at the end is skipped.
                            return;
                        }
                        // The lock is kept in the field so that later updates reuse it and acquire
                        // it again only when it is not held.
                        proximityLock = manager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "talrerio:incall-proximity");
                    }
                    PowerManager.WakeLock wl = proximityLock;
                    if (wl != null && !wl.isHeld()) {
                        wl.acquire();
                    }
                } catch (Exception e) {
                }
                return;
            }
        }
        releaseProximityLock();
    }
}
