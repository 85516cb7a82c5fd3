/*
 * Click handler for the profile save button. It reads the AccountDetails fields directly, posts
 * the update and leaves the reply to ProfileUpdateListener.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

import okhttp3.FormBody;

/** The profile's save button: posts the profile; a typed new password (matching the retyped one) is changed next. */
public final class AccountDetailsHolder implements View.OnClickListener {

    public final AccountDetails details;

    public AccountDetailsHolder(AccountDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        AccountDetails d = this.details;
        String password = d.passwordField.getText().toString();
        // Checked before anything else: a mismatch marks the retype field and sends nothing. Two
        // empty fields count as a match.
        if (!password.equals(d.retypePasswordField.getText().toString())) {
            d.retypePasswordField.setError(d.getString(R.string.validate_retype_password));
            return;
        }
        // Tells the reply handler whether a password change should follow; an empty password means
        // a profile update only.
        d.passwordChangeRequested = !password.isEmpty();
        // Disabled so a second tap cannot post again while the request runs.
        d.saveButton.setEnabled(false);
        d.saveButton.setText(d.getString(R.string.please_wait));
        FormBody body = new FormBody.Builder()
                .add("nama", d.fullnameField.getText().toString())
                .add("phone", d.phoneField.getText().toString())
                .add("gender", d.gender)
                .build();
        d.api.post("https://library.example/api/wl/updateBiodata", body, new ProfileUpdateListener(this), null);
    }
}
