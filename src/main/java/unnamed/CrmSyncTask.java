/*
 * Makes a blocking network request, so it has to run off the main thread. It asks apiBase's
 * team-context endpoint about the number with a bearer token, turns a 2xx JSON reply into text
 * through InCallActivity.formatTeamContext, and shows the text on the UI thread. A non-2xx status,
 * an error or a null text leaves the view untouched.
 */
package unnamed;

import ai.talrerio.talrerio_app.InCallActivity;

import android.view.View;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import kotlin.io.TextStreamsKt;

import org.json.JSONObject;

/** Fetches what the team knows about the number from the CRM and shows it on the call screen. */
public final class CrmSyncTask implements Runnable {
    public final String apiBase;
    public final String number;
    public final InCallActivity activity;
    public final String token;

    public CrmSyncTask(String apiBase, String number, InCallActivity activity, String token) {
        this.apiBase = apiBase;
        this.number = number;
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void run() {
        HttpURLConnection connection = null;
        try {
            // URLEncoder turns + into %2B and spaces into +, so a number like +1 555 decodes
            // intact on the server.
            URL url = new URL(apiBase + "/team-context?number=" + URLEncoder.encode(number, "UTF-8"));
            connection = (HttpURLConnection) url.openConnection();
            // Each timeout is 8 s, so a dead server costs up to about 8 s to connect plus 8 s per
            // stalled read.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            connection.setRequestProperty("Authorization", "Bearer " + token);
            connection.setRequestProperty("Accept", "application/json");
            // Integer division groups statuses: 200 and 204 give 2 and pass, 301 gives 3 and
            // returns.
            if (connection.getResponseCode() / 100 != 2) {
                return;
            }
            // The whole body is read as UTF-8; invalid JSON throws and lands in the catch.
            String body = TextStreamsKt.readText(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            final String text = InCallActivity.formatTeamContext(new JSONObject(body));
            // Null means there is nothing worth showing.
            if (text == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                // The screen may have moved on to another call while the request ran.
                if (number.equals(activity.phoneNumber)) {
                    activity.tvTeamContext.setText(text);
                    activity.tvTeamContext.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            // The line stays hidden.
        } finally {
            // Runs on every path, early returns included, so the connection is always released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
