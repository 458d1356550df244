/*
 * As a Runnable, it shows a titled dialog listing the SIM labels. The dialog reports taps back to
 * this same object, which places the call on the tel URI through the account at the tapped
 * position.
 */
package unnamed;

import ai.talrerio.talrerio_app.MainActivity;
import ai.talrerio.talrerio_app.R;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;

import java.util.List;

// Shows a dialog of SIM labels; the chosen account places the call.
public final class SimPickerTask implements Runnable, DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String[] labels;
    public final Uri telUri;
    public final List accounts;
    public final TelecomManager telecom;

    public SimPickerTask(MainActivity activity, String[] labels, Uri telUri, List accounts, TelecomManager telecom) {
        this.activity = activity;
        this.labels = labels;
        this.telUri = telUri;
        this.accounts = accounts;
        this.telecom = telecom;
    }

    @Override
    public void run() {
        // Passing this object as the item listener routes taps to onClick below, so labels and
        // accounts must have the same order and length.
        new AlertDialog.Builder(this.activity).setTitle(R.string.sim_picker_title).setItems(this.labels, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle extras = new Bundle();
        extras.putParcelable(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE, (PhoneAccountHandle) this.accounts.get(which));
        try {
            // A SecurityException from placeCall is caught and dropped, so no call is placed and
            // nothing is shown.
            this.telecom.placeCall(this.telUri, extras);
        } catch (SecurityException e) {
        }
    }
}
