/*
 * Reply handler for loading the profile: on code 200 it copies the name, phone and gender from the
 * "data" object into the AccountDetails form.
 */
package app.listener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

import org.json.JSONObject;

import util.BroadcastSender;
import util.ResponseListener;

/** Fills the profile screen with the member's name, phone and gender; another code shows the message. */
public final class AccountDetailsResponse implements ResponseListener {

    public final AccountDetails details;

    public AccountDetailsResponse(AccountDetails details) {
        this.details = details;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        AccountDetails d = this.details;
        // optInt reads a missing code as 0, so that case also shows the server's message.
        if (response.optInt("code") != 200) {
            Snackbar.make(d.rootView, response.optString("msg"), Snackbar.LENGTH_SHORT).show();
            return;
        }
        JSONObject user = response.optJSONObject("data");
        d.fullnameField.setText(user.optString("nama"));
        d.phoneField.setText(user.optString("phone"));
        (user.optString("gender").equals("P") ? d.genderText : d.maleLabel).setChecked(true);
    }

    /**
     * Treated as an authentication failure: after the message, BROADCAST_LOGOUT goes out over
     * LocalBroadcastManager for a logout receiver to act on.
     */
    @Override
    public final void handleError(JSONObject response) {
        Snackbar.make(details.rootView, details.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(details.context));
    }
}
