/*
 * Static state shared by the in-call service, buttons and call screens: the service, the tracked
 * calls, the call the buttons act on and its last known state. On a state or details change of any
 * registered call, the callback rereads the active call's state and posts a CallUpdateTask to
 * every registered screen on that screen's own handler.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.os.Build;
import android.telecom.Call;
import android.telecom.InCallService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Holds the calls Telecom hands to SalesInCallService and tells every open call screen when
 * they change.
 */
public final class CallController {
    /**
     * Null until assigned; ActivityTask reads it for the mute state.
     */
    public static InCallService callService;
    /**
     * The tracked calls: ClickListener conferences with its entries and DelayedAction drops
     * disconnected ones.
     */
    public static final ArrayList<Call> pendingUpdates = new ArrayList<>();
    public static Call activeCall;
    /**
     * A Call.STATE_* value from the last refresh; 0, which is STATE_NEW, after a reset.
     */
    public static int callState;
    /**
     * A LinkedHashSet keeps registration order and holds a screen added twice only once.
     */
    public static final Set<ActivityCallback> listeners = new LinkedHashSet<>();

    public static final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            notifyCallsChanged();
        }

        @Override
        public void onDetailsChanged(Call call, Call.Details details) {
            notifyCallsChanged();
        }
    };

    private CallController() {
    }

    public static int getCallState() {
        return callState;
    }

    public static void notifyCallsChanged() {
        Call call = activeCall;
        // With no active call, callState keeps its last value and screens get a null call.
        if (call != null) {
            // From API 31 the state is read from Details, where Call.getState is deprecated; null
            // details count as 0.
            if (Build.VERSION.SDK_INT >= 31) {
                Call.Details details = call.getDetails();
                callState = details == null ? 0 : details.getState();
            } else {
                callState = call.getState();
            }
        }
        int state = callState;
        // Iterates a copy, so a screen registering or leaving during the loop cannot cause a
        // concurrent-modification failure.
        for (ActivityCallback listener : CollectionsKt.toList(listeners)) {
            // Every listener is cast to InCallActivity; any other ActivityCallback here would
            // throw ClassCastException.
            InCallActivity activity = (InCallActivity) listener;
            activity.handler.post(new CallUpdateTask(activity, call, state, 1));
        }
    }
}
