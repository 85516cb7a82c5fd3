/*
 * Handles the reply to a password change on AccountDetails, and treats an error reply as an
 * authentication failure followed by a logout broadcast.
 */
package app.listener;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

import org.json.JSONObject;

import util.ResponseListener;
import util.BroadcastSender;

public final class PasswordResponseHandler implements ResponseListener {
    public final AccountDetails details;
    public PasswordResponseHandler(AccountDetails details){
        this.details = details;
    }

    @Override
    public final void handleResponse(JSONObject response){
        AccountDetails a = this.details;
        try{
            // The save button is restored before the code is read, so a malformed reply cannot
            // leave it disabled.
            a.saveButton.setEnabled(true);
            a.saveButton.setText(a.getString(R.string.save));
            int code = response.getInt("code");
            if(code == 200){
                // On 200, a confirmation Snackbar appears and a BROADCAST_BIODATA intent is passed
                // to LocalBroadcastManager; any other code shows nothing.
                Snackbar.make(a.rootView, a.getString(R.string.password_updated), Snackbar.LENGTH_SHORT).show();
                LocalBroadcastManager.getInstance(a.context).sendBroadcast(new Intent("BROADCAST_BIODATA"));
            }
        } catch (Exception e){
            BroadcastSender.logException(e, "[DIGILIB]");
        }
    }

    @Override
    public final void handleError(JSONObject error){
        AccountDetails a = this.details;
        // The error body is not read; every error reply is reported as failed authentication.
        Snackbar.make(a.rootView, a.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(a.context));
    }
}
