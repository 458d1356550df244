/*
 * Handles a single message code on a looper by re-checking Play services availability against a
 * minimum version. For certain failure statuses it posts an error notification, attaching a
 * resolution PendingIntent when one exists.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class AvailabilityHandler extends LooperHandler {
    public final PlayServicesAvailability availability;
    public final Context context;

    public AvailabilityHandler(PlayServicesAvailability availability, Context context) {
        // Binds to the calling thread's looper when it has one and falls back to the main looper,
        // so the handler can be built on a thread without a looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        // Keeps the application context rather than the caller's context, so the handler does not
        // hold on to a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Only what == 1 triggers the check; any other code is logged and dropped.
        if (what != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + what);
            return;
        }
        int minVersion = PlayServicesVersion.minVersion;
        PlayServicesAvailability availability = this.availability;
        Context context = this.context;
        int status = availability.checkAvailability(context, minVersion);
        int version = ServicesUtil.version;
        // Only these four statuses produce a notification; every other status ends here silently.
        // When no resolution intent exists, the notification is posted with a null PendingIntent.
        if (status == 1 || status == 2 || status == 3 || status == 9) {
            Intent intent = availability.getResolutionIntent(status, context, "");
            availability.showErrorNotification(context, status, intent == null ? null : PendingIntent.getActivity(context, 0, intent, 67108864 | 134217728));
        }
    }
}
