/*
 * Carries a call and its state to a screen; with kind 1 it passes them to
 * InCallActivity.updateForCall on whichever thread runs it, and other kinds do nothing.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.telecom.Call;

public final class CallUpdateTask implements Runnable {
    public final InCallActivity activity;
    public final Call call;
    public final int state;
    public final int kind;

    public CallUpdateTask(InCallActivity activity, Call call, int state, int kind) {
        this.activity = activity;
        this.call = call;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            InCallActivity.updateForCall(activity, call, state);
        }
    }
}
