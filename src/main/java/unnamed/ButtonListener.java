/*
 * Each dialog gets its own listener holding the screen, number, text field and kind; clicking
 * stores the field's text as that number's note, and finishAndRemoveTask also drops the task from
 * recents.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.content.DialogInterface;
import android.widget.EditText;

/** A note dialog's OK: saves the note; after the call (kind 0) the screen then closes. */
public final class ButtonListener implements DialogInterface.OnClickListener {
    public final InCallActivity activity;
    public final String number;
    public final EditText editText;
    public final int kind;

    public ButtonListener(InCallActivity activity, String number, EditText editText, int kind) {
        this.activity = activity;
        this.number = number;
        this.editText = editText;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The text is saved as typed, empty included, whichever button was pressed, so this
        // listener belongs on OK only.
        TalreRioPrefs.saveNote(activity, number, editText.getText().toString());
        if (kind == 0) {
            activity.finishAndRemoveTask();
        }
    }
}
