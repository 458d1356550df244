/*
 * Handles one tap in one of two modes, chosen by the constructor that built it. Given an editor,
 * it appends its tag to the note text. Otherwise it appends its digit to the activity's buffer,
 * refreshes the dialpad display and back key, and plays the digit as a tone on the current call.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.telecom.Call;
import android.view.View;
import android.widget.EditText;

/** A keypad key (sends its DTMF digit) or a note chip (adds its tag to the note). */
public final class DialKeyListener implements View.OnClickListener {
    public final InCallActivity activity;
    public final String text;
    public final EditText editText;

    public DialKeyListener(InCallActivity activity, String digit) {
        this.activity = activity;
        this.text = digit;
        this.editText = null;
    }

    public DialKeyListener(String tag, EditText editText) {
        this.activity = null;
        this.text = tag;
        this.editText = editText;
    }

    @Override
    public final void onClick(View view) {
        // A non-null editor means chip mode, where the activity field is null, so this branch must
        // return before anything touches the activity.
        if (editText != null) {
            String current = editText.getText().toString().trim();
            // The text is trimmed, then joined with ", ": an empty note becomes "Interested", and
            // a second chip then gives "Interested, Busy".
            editText.setText(current.isEmpty() ? text : current + ", " + text);
            // Moves the caret to the end so that typing continues after the added tag.
            editText.setSelection(editText.getText().length());
            return;
        }
        activity.digitsBuffer.append(text);
        activity.dialpadNumber.setText(activity.digitsBuffer.toString());
        activity.dialpadBack.setVisibility(View.VISIBLE);
        Call call = CallController.activeCall;
        if (call != null) {
            // playDtmfTone takes a single char, so only the first character of the text is sent,
            // and the tone is stopped straight after it starts.
            call.playDtmfTone(text.charAt(0));
            call.stopDtmfTone();
        }
    }
}
