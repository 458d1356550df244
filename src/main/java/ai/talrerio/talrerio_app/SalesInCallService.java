/*
 * Acts as the system's in-call service, keeping the shared CallController state in step as calls
 * arrive and leave, opening InCallActivity and posting or cancelling one call notification.
 * onCallAdded stores this service and the call in CallController's static fields, registers the
 * shared callback and notifies listeners, then builds a ringing or ongoing notification.
 * onCallRemoved undoes these steps and clears the notification once no active call is left. Audio
 * changes are forwarded to registered activities through their handlers, and every notify and
 * cancel here uses id 4201, so they all act on the same entry.
 */
package ai.talrerio.talrerio_app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

import unnamed.ActivityCallback;
import unnamed.ActivityTask;
import unnamed.CallController;

public final class SalesInCallService extends InCallService {
    @Override
    public final void onCallAdded(Call call) {
        Integer state;
        super.onCallAdded(call);
        CallController.callService = this;
        ArrayList<Call> calls = CallController.pendingUpdates;
        // The check keeps a call that is reported twice from being listed twice, so the single
        // remove in onCallRemoved drops it completely.
        if (!calls.contains(call)) {
            calls.add(call);
        }
        // The newest call becomes the active one even while older calls are still listed.
        CallController.activeCall = call;
        call.registerCallback(CallController.callback);
        CallController.notifyCallsChanged();
        // From API 31 the state is read from the call details, and missing details give null,
        // which counts as not ringing below.
        if (Build.VERSION.SDK_INT >= 31) {
            Call.Details details = call.getDetails();
            state = details == null ? null : Integer.valueOf(details.getState());
        } else {
            state = Integer.valueOf(call.getState());
        }
        // 2 is the ringing state
        boolean isRinging = state == null || state.intValue() != 2 ? false : true;
        // If the activity cannot be started, the error is ignored so that the notification is
        // still posted.
        try {
            startActivity(new Intent(this, InCallActivity.class).addFlags(268435456));
        } catch (Exception e) {
        }
        Call.Details details2 = call.getDetails();
        Uri handle;
        String title;
        // The title is the handle's scheme-specific part, so tel:12345 gives 12345; with no
        // details or handle it falls back to the unknown-contact string.
        if (details2 != null && (handle = details2.getHandle()) != null) {
            title = handle.getSchemeSpecificPart();
        } else {
            title = null;
        }
        if (title == null) {
            title = getString(R.string.unknown_contact);
        }
        String text = getString(R.string.call_in_progress);
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = getSystemService(NotificationManager.class);
            if (nm != null) {
                // Each channel is created only when it is absent, so both exist before a builder
                // on API 26+ names one by id.
                NotificationChannel oc = nm.getNotificationChannel("ongoing_call");
                if (oc == null) {
                    NotificationChannel nc = new NotificationChannel("ongoing_call", "Ongoing call", 2);
                    nc.setShowBadge(false);
                    nc.setLockscreenVisibility(1);
                    nc.enableVibration(false);
                    nc.setSound(null, null);
                    nm.createNotificationChannel(nc);
                }
                NotificationChannel ic = nm.getNotificationChannel("incoming_call");
                if (ic == null) {
                    NotificationChannel nc2 = new NotificationChannel("incoming_call", "Incoming call", 4);
                    nc2.setShowBadge(false);
                    nc2.setLockscreenVisibility(1);
                    nc2.setSound(null, null);
                    nm.createNotificationChannel(nc2);
                }
            }
        }
        Intent intent = new Intent(this, InCallActivity.class).addFlags(805437440);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 201326592);
        String channelId = isRinging ? "incoming_call" : "ongoing_call";
        Notification.Builder nb;
        if (Build.VERSION.SDK_INT >= 26) {
            nb = new Notification.Builder(this, channelId);
        } else {
            nb = new Notification.Builder(this);
        }
        nb.setSmallIcon(R.drawable.ic_stat_call)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setOngoing(true)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setCategory("call");
        nb.setVisibility(1);
        // Only a ringing call gets a full-screen intent; before API 26 there are no channels, so
        // the priority is raised on the builder instead.
        if (isRinging) {
            nb.setFullScreenIntent(contentIntent, true);
            if (Build.VERSION.SDK_INT < 26) {
                nb.setPriority(2);
            }
        }
        try {
            NotificationManager nm2 = getSystemService(NotificationManager.class);
            if (nm2 != null) {
                nm2.notify(4201, nb.build());
            }
        } catch (Exception e2) {
        }
    }

    @Override
    public final void onCallAudioStateChanged(CallAudioState audioState) {
        super.onCallAudioStateChanged(audioState);
        // The loop runs over a copy, so listeners added or removed meanwhile do not disturb it;
        // every listener is cast to InCallActivity, so any other kind would throw here.
        for (ActivityCallback listener : CollectionsKt.toList(CallController.listeners)) {
            InCallActivity inCallActivity = (InCallActivity) listener;
            inCallActivity.handler.post(new ActivityTask(inCallActivity, 0));
        }
    }

    @Override
    public final void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        call.unregisterCallback(CallController.callback);
        ArrayList<Call> calls = CallController.pendingUpdates;
        calls.remove(call);
        if (CallController.activeCall == call) {
            // When the active call leaves, the last call still listed takes over, or null if none
            // remain.
            CallController.activeCall = (Call) CollectionsKt.lastOrNull(calls);
        }
        if (calls.isEmpty()) {
            CallController.callState = 0;
        }
        CallController.notifyCallsChanged();
        if (CallController.activeCall == null) {
            CallController.callService = null;
            try {
                NotificationManager nm = getSystemService(NotificationManager.class);
                if (nm != null) {
                    nm.cancel(4201);
                }
            } catch (Exception exception) {
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The notification is kept if a call is still active when the service is destroyed.
        if (CallController.activeCall == null) {
            try {
                NotificationManager nm = getSystemService(NotificationManager.class);
                if (nm != null) {
                    nm.cancel(4201);
                }
            } catch (Exception exception) {
            }
        }
    }
}
