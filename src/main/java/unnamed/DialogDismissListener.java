/*
 * Writes the editor's current text as the note for the number whenever the dialog is dismissed,
 * whichever button or gesture closed it.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.content.DialogInterface;
import android.widget.EditText;

/** Saves the note when the notes dialog goes away. */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final InCallActivity activity;
    public final String number;
    public final EditText editText;

    public DialogDismissListener(InCallActivity activity, String number, EditText editText) {
        this.activity = activity;
        this.number = number;
        this.editText = editText;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Saving here overwrites anything written to the note in the meantime, for example a value
        // stored directly while the dialog was open.
        TalreRioPrefs.saveNote(activity, number, editText.getText().toString());
    }
}
