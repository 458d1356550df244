package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;
import ai.talrerio.talrerio_app.R;

/** Counts the seconds of an outgoing call that has not connected yet and shows them. */
public final class TimerTick implements Runnable {
    public final int kind;
    public final InCallActivity activity;

    public TimerTick(int kind, InCallActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        InCallActivity screen = activity;
        int seconds = screen.ringElapsed++;
        String elapsed = String.format("%d:%02d", seconds / 60, seconds % 60);
        screen.statusText.setText(screen.getString(R.string.calling_elapsed, elapsed));
        screen.handler.postDelayed(this, 1000L);
    }
}
