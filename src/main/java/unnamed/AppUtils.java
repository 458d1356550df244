/*
 * Static helpers that are never instantiated; the one here builds a widget's views from a count
 * kept in the talrerio_native preferences and pushes them to AppWidgetManager.
 */
package unnamed;

import ai.talrerio.talrerio_app.MainActivity;
import ai.talrerio.talrerio_app.R;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public final class AppUtils {
    private AppUtils() {
    }

    // Shows the stored pending-callbacks count in one widget; a tap opens the app.
    public static void updateCallbacksWidget(Context context, AppWidgetManager manager, int appWidgetId) {
        // A missing key reads as 0, so a fresh install shows 0; mode 0 is MODE_PRIVATE.
        int pending = context.getSharedPreferences("talrerio_native", 0).getInt("pending_callbacks", 0);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_callbacks);
        views.setTextViewText(R.id.widget_count, String.valueOf(pending));
        // Request code 0 is shared by every widget instance, so FLAG_UPDATE_CURRENT keeps one
        // intent that all of them reuse; a mutability flag is mandatory from API 31.
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.widget_root, open);
        manager.updateAppWidget(appWidgetId, views);
    }
}
