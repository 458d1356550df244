package unnamed;

import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.MotionEvent;
import android.view.View;

/** The answer control: the call is answered when the finger is lifted. */
public final class TouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Call call = CallController.activeCall;
            if (call != null) {
                call.answer(VideoProfile.STATE_AUDIO_ONLY);
            }
        }
        return true;
    }
}
