/*
 * Persists the note on every edit through afterTextChanged; the other two callbacks are left
 * empty.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.text.Editable;
import android.text.TextWatcher;

/** Saves the note for the number as it is typed. */
public final class NoteTextWatcher implements TextWatcher {
    public final InCallActivity activity;
    public final String number;

    public NoteTextWatcher(InCallActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after each change, so every keystroke writes the whole text, replacing the stored
        // note for this number instead of appending to it.
        TalreRioPrefs.saveNote(activity, number, s.toString());
    }
}
