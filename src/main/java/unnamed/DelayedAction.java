/*
 * Walks the tracked calls once, removing each that reports disconnected and clearing activeCall if
 * it was one. A call still active is kept; otherwise the last call left in the list takes over. An
 * empty list resets the state to 0. kind is stored but not read.
 */
package unnamed;

import android.os.Build;
import android.telecom.Call;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;

/** Drops the calls that have ended from CallController, and resets it once none remain. */
public final class DelayedAction implements Runnable {
    public final int kind;

    public DelayedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Removing through the iterator lets the list shrink during the loop.
        Iterator<Call> iterator = CallController.pendingUpdates.iterator();
        while (iterator.hasNext()) {
            Call call = iterator.next();
            Call.Details details = call.getDetails();
            // Uses the same per-version state source as CallController.notifyCallsChanged; null
            // details count as 0, so that call is kept.
            int state = Build.VERSION.SDK_INT >= 31 ? (details == null ? 0 : details.getState()) : call.getState();
            if (state == Call.STATE_DISCONNECTED) {
                iterator.remove();
                if (CallController.activeCall == call) {
                    CallController.activeCall = null;
                }
            }
        }
        if (CallController.activeCall == null) {
            // lastOrNull gives null for an empty list, which the next check handles anyway.
            CallController.activeCall = CollectionsKt.lastOrNull(CallController.pendingUpdates);
        }
        // The cached state returns to 0, STATE_NEW, so the hold toggle no longer sees the old
        // call's state.
        if (CallController.pendingUpdates.isEmpty()) {
            CallController.activeCall = null;
            CallController.callState = 0;
        }
    }
}
