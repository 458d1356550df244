/*
 * Refreshes every widget instance the system names in one update, one at a time, by passing its id
 * to AppUtils.updateCallbacksWidget, which reads the stored count and sets the tap action.
 */
package ai.talrerio.talrerio_app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import unnamed.AppUtils;

// Home-screen widget showing how many callbacks are pending.
public final class CallbacksWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        for (int appWidgetId : appWidgetIds) {
            AppUtils.updateCallbacksWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
