/*
 * Handles the reply to a profile update on the AccountDetails screen, reached through an
 * AccountDetailsHolder. If no password change is pending, it re-enables the save button, shows a
 * success snackbar and sends BROADCAST_BIODATA locally. If one is pending, it posts the new
 * password in a second request whose reply goes to PasswordResponseHandler. The error callback
 * shows an authentication snackbar and sends BROADCAST_LOGOUT.
 */
package app.listener;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

import okhttp3.FormBody;

import org.json.JSONObject;

import util.BroadcastSender;
import util.ResponseListener;

/**
 * Listener untuk update profil.
 */
public final class ProfileUpdateListener implements ResponseListener {

    public final AccountDetailsHolder profile;

    public ProfileUpdateListener(AccountDetailsHolder profile) {
        this.profile = profile;
    }

    @Override
    public void handleResponse(JSONObject response) {

        AccountDetailsHolder holder = this.profile;

        try {

            AccountDetails details = holder.details;

            // The reply's content is not inspected here: reaching handleResponse is taken as a
            // successful save.
            if (!details.passwordChangeRequested) {

                details.saveButton.setEnabled(true);
                details.saveButton.setText(details.getString(R.string.save));

                Snackbar.make(details.rootView, details.getString(R.string.successfully_updated), Snackbar.LENGTH_SHORT).show();

                // The intent carries only its action and no extras.
                LocalBroadcastManager.getInstance(details.context).sendBroadcast(new Intent("BROADCAST_BIODATA"));

            } else {

                // Update password
                FormBody postData = new FormBody.Builder()
                        .add("new_pass", details.passwordField.getText().toString())
                        .build();

                // Only the new password is posted. The button state is left to
                // PasswordResponseHandler.
                details.api.post("https://library.example/api/wl/updatePasswordSimple", postData, new PasswordResponseHandler(details), null);
            }

        } catch (Exception e) {
            // A failure is only printed, and the save button keeps whatever state it had.
            e.printStackTrace();
        }

    }

    @Override
    public void handleError(JSONObject response) {

        AccountDetailsHolder holder = this.profile;

        Snackbar.make(holder.details.rootView, holder.details.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(holder.details.context));

    }
}
