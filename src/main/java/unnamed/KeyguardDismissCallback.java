package unnamed;

import android.app.Activity;
import android.app.KeyguardManager;

/** Runs the waiting launch once the user has unlocked the phone. */
public final class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    public final Activity activity;
    public final LaunchRequest launch;

    public KeyguardDismissCallback(Activity activity, LaunchRequest launch) {
        this.activity = activity;
        this.launch = launch;
    }

    @Override
    public final void onDismissSucceeded() {
        launch.invoke();
    }
}
