/*
 * Handles a tap in one of three list dialogs, chosen by kind. Kind 2 sets the audio route from a
 * list of route numbers. Kind 1 rejects the current call with the chosen text and closes the task.
 * Any other kind treats the tapped position as a more-menu action on the stored number. Each
 * constructor fills only the fields its mode reads.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.telecom.Call;
import android.telecom.InCallService;

import java.util.List;

/** A chosen list item: an audio route, a decline message (kind 1) or a more-menu action (kind 0). */
public final class DialogItemListener implements DialogInterface.OnClickListener {
    public final InCallActivity activity;
    /**
     * Holds route numbers for kind 2 and message strings for kind 1; it is null for the menu.
     */
    public final List items;
    public final String number;
    // 2 picks an audio route.
    public final int kind;

    public DialogItemListener(List routes, InCallActivity activity) {
        this.activity = activity;
        this.items = routes;
        this.number = null;
        this.kind = 2;
    }

    public DialogItemListener(InCallActivity activity, List templates, int kind) {
        this.activity = activity;
        this.items = templates;
        this.number = null;
        this.kind = kind;
    }

    public DialogItemListener(InCallActivity activity, String number, int kind) {
        this.activity = activity;
        this.items = null;
        this.number = number;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 2) {
            InCallService service = CallController.callService;
            if (service != null) {
                // The tapped position indexes this list, so the dialog's entries must be in the
                // same order as the routes.
                service.setAudioRoute(((Number) items.get(which)).intValue());
            }
            // Runs even when no service is set, so the mute and speaker labels are refreshed
            // either way.
            activity.updateMuteAndSpeaker();
        } else if (kind == 1) {
            Call call = CallController.activeCall;
            if (call != null) {
                call.reject(true, (String) items.get(which));
            }
            activity.finishAndRemoveTask();
        } else if (which == 0) {
            ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
            if (clipboard != null) {
                clipboard.setPrimaryClip(ClipData.newPlainText("number", number));
            }
        } else if (which == 1) {
            activity.savePendingSms("phone");
        } else {
            activity.addToContacts();
        }
    }
}
