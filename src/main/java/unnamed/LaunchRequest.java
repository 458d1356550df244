package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Opens an intent and then closes the task of the screen that asked. */
public final class LaunchRequest {
    public final Activity activity;
    public final Intent intent;
    public final int kind;

    public LaunchRequest(Activity activity, Intent intent, int kind) {
        this.activity = activity;
        this.intent = intent;
        this.kind = kind;
    }

    public final void invoke() {
        activity.startActivity(intent);
        activity.finishAndRemoveTask();
    }
}
