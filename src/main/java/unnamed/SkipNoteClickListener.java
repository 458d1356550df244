/*
 * One object acts as both the button listener and the cancel listener, so a button tap and a
 * cancel by back press or outside tap end the same way: the activity finishes and its task is
 * removed.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.content.DialogInterface;

/** Leaving the post-call note dialog without saving closes the screen. */
public final class SkipNoteClickListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final InCallActivity activity;

    public SkipNoteClickListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finishAndRemoveTask();
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.finishAndRemoveTask();
    }
}
