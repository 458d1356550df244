/*
 * Copies each animation frame's value into the activity's ring-timer progress.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.animation.ValueAnimator;

public final class RingTimerUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final InCallActivity activity;

    public RingTimerUpdater(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator; an int animator would fail here.
        activity.ringTimer.setProgress((Float) animation.getAnimatedValue());
    }
}
