/*
 * Runs one of three actions on an InCallActivity, chosen by kind. Kind 0 copies the mute state
 * from the in-call service onto the screen and refreshes its mute and speaker controls. Kind 1
 * records a new kind-2 task as pendingDismiss and posts it on the screen's handler after the
 * delay. Any other kind closes the post-call summary.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.telecom.CallAudioState;
import android.telecom.InCallService;

public final class ActivityTask implements Runnable {
    // How long the post-call summary stays before it closes itself.
    public static final long DISMISS_DELAY_MS = 8000L;

    public final InCallActivity activity;
    public final int kind;

    public ActivityTask(InCallActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                InCallService service = CallController.callService;
                // With no in-call service or no audio state, the screen is shown as unmuted.
                CallAudioState audioState = service == null ? null : service.getCallAudioState();
                activity.muted = audioState != null && audioState.isMuted();
                activity.updateMuteAndSpeaker();
                return;
            }
            case 1: {
                ActivityTask dismiss = new ActivityTask(activity, 2);
                activity.pendingDismiss = dismiss;
                activity.handler.postDelayed(dismiss, DISMISS_DELAY_MS);
                return;
            }
            default:
                activity.dismissPostCall();
        }
    }
}
