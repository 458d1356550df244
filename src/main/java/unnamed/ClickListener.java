/*
 * Each button gets its own listener with a kind, and every action applies to the active call at
 * click time, not when the listener was made.
 */
package unnamed;

import android.telecom.Call;
import android.view.View;

/** The call screen's buttons that act on the active call: end, merge, decline, hold. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;

    public ClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        Call call = CallController.activeCall;
        if (call == null) {
            return;
        }
        switch (kind) {
            case 0:
                call.disconnect();
                return;
            case 1: {
                Call.Details details = call.getDetails();
                // A call able to merge its conference does so directly; otherwise it is
                // conferenced with the first other tracked call, and nothing happens if it is
                // alone.
                if (details != null && details.can(Call.Details.CAPABILITY_MERGE_CONFERENCE)) {
                    call.mergeConference();
                    return;
                }
                for (Call other : CallController.pendingUpdates) {
                    if (other != call) {
                        call.conference(other);
                        return;
                    }
                }
                return;
            }
            case 2:
                // false means no text-message reply goes to the caller.
                call.reject(false, null);
                return;
            default:
                // The toggle reads the state cached at the last refresh, not the call itself.
                if (CallController.getCallState() == Call.STATE_HOLDING) {
                    call.unhold();
                } else {
                    call.hold();
                }
        }
    }
}
