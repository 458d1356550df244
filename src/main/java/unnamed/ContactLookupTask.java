/*
 * Queries the call log for entries whose number ends with the key, counting all calls, those with
 * a positive duration, their talk seconds and the newest date. The four values are formatted first
 * and then set on the screen's views on the UI thread. kind is kept but not read.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.CallLog;

/** Reads the call history of a number off the UI thread and fills the four analytics cards. */
public final class ContactLookupTask implements Runnable {
    public final int kind;
    public final InCallActivity activity;
    public final String key;

    public ContactLookupTask(int kind, InCallActivity activity, String key) {
        this.kind = kind;
        this.activity = activity;
        this.key = key;
    }

    @Override
    public final void run() {
        int total = 0;
        int connected = 0;
        long lastDate = 0L;
        long talkSeconds = 0L;
        try {
            // The key is the number's last nine digits, so every stored format of it matches; a
            // number without digits has no key and no calls.
            String[] columns = {CallLog.Calls.DATE, CallLog.Calls.DURATION};
            // Key 123456789 matches stored 0123456789 and +33123456789. An empty key uses an empty
            // cursor with the same columns, so every counter stays 0; a query without call-log
            // permission throws into the catch.
            Cursor cursor = key.isEmpty() ? new MatrixCursor(columns) : activity.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI, columns, CallLog.Calls.NUMBER + " LIKE ?", new String[]{"%" + key}, null);
            // A null cursor ends the task without touching the views.
            if (cursor == null) {
                return;
            }
            try {
                while (cursor.moveToNext()) {
                    total++;
                    long duration = cursor.getLong(1);
                    // Zero duration counts as a call but not as connected: durations 0, 30, 0, 90,
                    // 0 give 5 calls, 2 connected and 120 talk seconds.
                    if (duration > 0) {
                        connected++;
                        talkSeconds += duration;
                    }
                    // DATE is in epoch milliseconds; the newest wins whatever the row order.
                    lastDate = Math.max(lastDate, cursor.getLong(0));
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            // A failed query leaves the cards as they were.
            return;
        }
        final String calls = String.valueOf(total);
        final String answered = String.valueOf(connected);
        // A call 90 s ago passes 90 to formatDuration; with no dated call the card shows an em
        // dash.
        final String last = lastDate > 0 ? InCallActivity.formatDuration((System.currentTimeMillis() - lastDate) / 1000) + " ago" : "\u2014";
        final String talk = InCallActivity.formatDuration(talkSeconds);
        activity.runOnUiThread(() -> {
            activity.tvCallsVal.setText(calls);
            activity.tvCallCount.setText(answered);
            activity.tvLastCall.setText(last);
            activity.tvTalkTime.setText(talk);
        });
    }
}
