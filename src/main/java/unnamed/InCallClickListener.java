/*
 * Routes clicks from the in-call and post-call screens to actions chosen by an integer code fixed
 * at construction, so one listener class serves many buttons. Each code reads or changes state
 * held on the InCallActivity, such as the digit buffer, mute and speaker flags, the post-call
 * overlay, and the phone number and contact name. It reaches the call through the static
 * activeCall and callService fields of CallController. Several codes open AlertDialogs whose
 * choices go to DialogItemListener, ButtonListener or SkipNoteClickListener. Others write pending
 * work to the talrerio_native preferences and then call openMainAfterUnlock.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;
import ai.talrerio.talrerio_app.R;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONArray;

public final class InCallClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: codes 0 to 20 have their own cases, and every other value
     * falls through to the default number menu.
     */
    public final int action;
    public final InCallActivity activity;

    public InCallClickListener(InCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Backspace on the dialpad removes the last digit, refreshes the number view and sets
            // the back button's visibility by whether any digits remain. When the buffer is
            // already empty, nothing happens.
            case 0: {
                InCallActivity callActivity = this.activity;
                StringBuilder digits = callActivity.digitsBuffer;
                if (digits.length() > 0) {
                    digits.deleteCharAt(digits.length() - 1);
                    TextView digitsView = callActivity.dialpadNumber;
                    if (digitsView != null) {
                        digitsView.setText(digits.toString());
                        View backButton = callActivity.dialpadBack;
                        if (backButton != null) {
                            backButton.setVisibility(digits.length() != 0 ? 0 : 4);
                            return;
                        } else {
                            // A null view means the lateinit property was never assigned, so this
                            // throws; the throw null after it is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("dialpadBack");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dialpadNumber");
                    throw null;
                }
                return;
            }
            case 1: {
                // The dialpad is refused while the keyguard is locked, and a toast asks the user
                // to unlock. A null KeyguardManager counts as unlocked.
                KeyguardManager keyguardManager = this.activity.keyguardLazy.getValue();
                if (keyguardManager != null && keyguardManager.isKeyguardLocked()) {
                    Toast.makeText(this.activity, R.string.unlock_to_answer, 0).show();
                    return;
                } else {
                    this.activity.setDialpadVisible(true);
                    return;
                }
            }
            case 2: {
                // Codes 2, 13 and 15 share this dismiss action.
                this.activity.dismissPostCall();
                return;
            }
            case 3: {
                this.activity.setDialpadVisible(false);
                return;
            }
            case 4: {
                // The dialpad is hidden before hanging up; with no active call, only the dialpad
                // closes.
                this.activity.setDialpadVisible(false);
                Call call = CallController.activeCall;
                if (call != null) {
                    call.disconnect();
                    return;
                }
                return;
            }
            case 5: {
                InCallActivity callActivity = this.activity;
                // The activity's flag is toggled first and drives the UI refresh, which runs
                // whether or not a service is bound; the service is told only when present.
                callActivity.muted = !callActivity.muted;
                InCallService service = CallController.callService;
                if (service != null) {
                    service.setMuted(callActivity.muted);
                }
                callActivity.updateMuteAndSpeaker();
                return;
            }
            case 6: {
                InCallService service = CallController.callService;
                CallAudioState audioState;
                // Route bits 1, 2, 4 and 8 match the earpiece, bluetooth, headset and speaker
                // labels built below. With no service or audio state the mask is 0, which leads to
                // the simple speaker toggle.
                int supportedRoutes = (service == null || (audioState = service.getCallAudioState()) == null) ? 0 : audioState.getSupportedRouteMask();
                if ((supportedRoutes & 2) == 0) {
                    InCallService headsetService = CallController.callService;
                    CallAudioState headsetState;
                    int headsetSupported = (headsetService == null || (headsetState = headsetService.getCallAudioState()) == null) ? 0 : headsetState.getSupportedRouteMask() & 4;
                    // When neither bluetooth nor a wired headset is supported, the button toggles
                    // between speaker (8) and earpiece (1) instead of showing a menu. For example,
                    // mask 9 gives 9 & 2 = 0 and 9 & 4 = 0, so speakerOn flips and the new route
                    // is set.
                    int newRoute = 8;
                    if (headsetSupported == 0) {
                        final InCallActivity callActivity = this.activity;
                        callActivity.speakerOn = !callActivity.speakerOn;
                        InCallService routeService = CallController.callService;
                        if (routeService != null) {
                            if (!callActivity.speakerOn) {
                                newRoute = 1;
                            }
                            routeService.setAudioRoute(newRoute);
                        }
                        callActivity.updateMuteAndSpeaker();
                        return;
                    }
                }
                InCallService maskService = CallController.callService;
                CallAudioState maskState;
                int availableRoutes;
                if (maskService != null && (maskState = maskService.getCallAudioState()) != null) {
                    availableRoutes = maskState.getSupportedRouteMask();
                } else {
                    availableRoutes = 0;
                }
                InCallService routeQuery = CallController.callService;
                CallAudioState currentState;
                // The current route defaults to 1 when no audio state is available; it decides
                // which label stays unindented.
                final int route = (routeQuery == null || (currentState = routeQuery.getCallAudioState()) == null) ? 1 : currentState.getRoute();
                final InCallActivity callActivity = this.activity;
                List options = CollectionsKt.listOf(new Pair[] {new Pair(1, callActivity.getString(R.string.audio_earpiece)), new Pair(2, callActivity.getString(R.string.audio_bluetooth)), new Pair(4, callActivity.getString(R.string.audio_headset)), new Pair(8, callActivity.getString(R.string.audio_speaker))});
                ArrayList routes = new ArrayList();
                ArrayList labels = new ArrayList();
                Iterator iterator = options.iterator();
                // Keeps only routes whose bit is in the supported mask, in earpiece, bluetooth,
                // headset, speaker order. Routes and labels stay index-aligned so the dialog's
                // chosen index maps back to a route. Labels other than the current route get five
                // leading spaces; for example, mask 11 with route 2 gives routes [1, 2, 8] with
                // only the bluetooth label unindented.
                while (iterator.hasNext()) {
                    Pair dialKey = (Pair) iterator.next();
                    int intValue = ((Number) dialKey.getFirst()).intValue();
                    String label = (String) dialKey.getSecond();
                    if ((availableRoutes & intValue) != 0) {
                        routes.add(Integer.valueOf(intValue));
                        if (intValue != route) {
                            label = "     " + label;
                        }
                        labels.add(label);
                    }
                }
                // No dialog appears when no route is supported. Cancel has no listener, so
                // dismissing the dialog leaves the route unchanged.
                if (!routes.isEmpty()) {
                    new AlertDialog.Builder(callActivity, android.R.style.Theme_DeviceDefault_Dialog_Alert).setTitle(R.string.audio_route).setItems((CharSequence[]) labels.toArray(new String[0]), new DialogItemListener(routes, callActivity)).setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null).show();
                    return;
                }
                return;
            }
            case 7: {
                // Stops the pending auto-dismiss and the overlay animation first, so the overlay
                // stays put while the note dialog is open. Without a number, the task just
                // finishes.
                InCallActivity callActivity = this.activity;
                callActivity.cancelPendingDismiss();
                View overlay = callActivity.postOverlay;
                if (overlay != null) {
                    overlay.animate().cancel();
                    final String number = callActivity.phoneNumber;
                    if (number == null) {
                        callActivity.finishAndRemoveTask();
                        return;
                    }
                    final EditText editText = new EditText(callActivity);
                    // Prefills the editor with the saved note for this number and places the
                    // cursor at its end. OK goes to ButtonListener, while both Cancel and
                    // back-cancel go to SkipNoteClickListener.
                    editText.setText(TalreRioPrefs.getNote(callActivity, number));
                    editText.setSelection(editText.getText().length());
                    editText.setMinLines(3);
                    editText.setGravity(48);
                    new AlertDialog.Builder(callActivity).setTitle(R.string.call_ended_add_note).setView(editText).setPositiveButton(android.R.string.ok, new ButtonListener(callActivity, number, editText, 0)).setNegativeButton(android.R.string.cancel, new SkipNoteClickListener(callActivity)).setOnCancelListener(new SkipNoteClickListener(callActivity)).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
                throw null;
            }
            case 8: {
                InCallActivity callActivity = this.activity;
                callActivity.cancelPendingDismiss();
                View overlay = callActivity.postOverlay;
                if (overlay != null) {
                    overlay.animate().cancel();
                    String number = callActivity.phoneNumber;
                    String name = callActivity.contactName;
                    // The number and contact name are stored under the pending_reminder keys only
                    // when the number is non-blank; the main screen opens in every case.
                    if (number != null && !StringsKt.isBlank(number)) {
                        callActivity.getSharedPreferences("talrerio_native", 0).edit().putString("pending_reminder_number", number).putString("pending_reminder_name", name).apply();
                    }
                    callActivity.openMainAfterUnlock();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
                throw null;
            }
            case 9: {
                InCallActivity callActivity = this.activity;
                callActivity.cancelPendingDismiss();
                View overlay = callActivity.postOverlay;
                if (overlay != null) {
                    overlay.animate().cancel();
                    // Unlike code 20, this passes the number to savePendingAssign even when it is
                    // null.
                    TalreRioPrefs.savePendingAssign(callActivity, callActivity.phoneNumber, callActivity.contactName);
                    callActivity.openMainAfterUnlock();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("postOverlay");
                throw null;
            }
            case 10: {
                // Codes 10, 11 and 12 record a pending SMS for the channel named by the string.
                this.activity.savePendingSms("api");
                return;
            }
            case 11: {
                this.activity.savePendingSms("phone");
                return;
            }
            case 12: {
                this.activity.savePendingSms("whatsapp");
                return;
            }
            case 13: {
                this.activity.dismissPostCall();
                return;
            }
            case 14: {
                this.activity.addToContacts();
                return;
            }
            case 15: {
                this.activity.dismissPostCall();
                return;
            }
            case 16: {
                InCallActivity callActivity = this.activity;
                List defaults = TalreRioPrefs.BUSY_MESSAGES;
                // Templates come from the reject_templates JSON array; a missing key, a parse
                // failure or an empty array all fall back to BUSY_MESSAGES.
                String string = callActivity.getSharedPreferences("talrerio_native", 0).getString("reject_templates", null);
                List templates = null;
                if (string != null) {
                    // A malformed value throws here and is swallowed, leaving templates null so
                    // the defaults apply.
                    try {
                        JSONArray array = new JSONArray(string);
                        ArrayList parsed = new ArrayList(array.length());
                        int length = array.length();
                        for (int index = 0; index < length; index++) {
                            parsed.add(array.getString(index));
                        }
                        if (!parsed.isEmpty()) {
                            templates = parsed;
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (templates == null) {
                    templates = defaults;
                }
                // If even the defaults are empty, the call is rejected without a message and the
                // screen closes. Otherwise the chosen template goes to DialogItemListener with
                // mode 1.
                if (templates.isEmpty()) {
                    Call call = CallController.activeCall;
                    if (call != null) {
                        call.reject(false, null);
                    }
                    callActivity.finishAndRemoveTask();
                    return;
                }
                new AlertDialog.Builder(callActivity).setTitle(R.string.call_declined_send_message).setItems((CharSequence[]) templates.toArray(new CharSequence[0]), new DialogItemListener(callActivity, templates, 1)).setNegativeButton(android.R.string.cancel, (DialogInterface.OnClickListener) null).show();
                return;
            }
            case 17: {
                try {
                    // Opens the dialer as a new task; any failure to start it is ignored.
                    this.activity.startActivity(new Intent("android.intent.action.DIAL").addFlags(268435456));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            case 18: {
                // Codes 18 and 19 both open the notes dialog.
                this.activity.showNotesDialog();
                return;
            }
            case 19: {
                this.activity.showNotesDialog();
                return;
            }
            case 20: {
                // Unlike code 9, this does nothing when the number is null.
                String number = this.activity.phoneNumber;
                if (number != null) {
                    InCallActivity callActivity = this.activity;
                    TalreRioPrefs.savePendingAssign(callActivity, number, callActivity.contactName);
                    callActivity.openMainAfterUnlock();
                    return;
                }
                return;
            }
            default: {
                // Any unlisted code shows a copy, SMS and add-to-contacts menu for the number,
                // handled by DialogItemListener mode 0; nothing happens without a number.
                final String number = this.activity.phoneNumber;
                if (number != null) {
                    final InCallActivity callActivity = this.activity;
                    new AlertDialog.Builder(callActivity).setItems(new CharSequence[]{"Copy number", "Send SMS", "Add to contacts"}, new DialogItemListener(callActivity, number, 0)).show();
                    return;
                }
                return;
            }
        }
    }
}
