/*
 * Implements Kotlin's no-argument function type, so it can be passed wherever a supplier is
 * expected; each invoke asks the activity for the system service afresh.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.app.KeyguardManager;

import kotlin.jvm.functions.Function0;

/** Supplies the call screen's KeyguardManager when it is first needed. */
public final class ServiceProvider implements Function0<KeyguardManager> {
    public final int kind;
    public final InCallActivity activity;

    public ServiceProvider(int kind, InCallActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final KeyguardManager invoke() {
        return activity.getSystemService(KeyguardManager.class);
    }
}
