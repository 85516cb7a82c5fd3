/*
 * Toggles the AccountDetails password field between shown and masked. The screen's passwordVisible
 * flag is the only record of which state the field is in.
 */
package app.listener;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

/**
 * Listener untuk toggle visibilitas password
 */
public final class PasswordToggleListener implements View.OnClickListener {

    public final AccountDetails details;

    public PasswordToggleListener(AccountDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {

        if (!details.passwordVisible) {
            details.passwordVisible = true;
            // A null transformation method shows the raw text. The eye-off icon then offers to
            // hide it again.
            details.passwordField.setTransformationMethod(null);
            details.passwordToggle.setImageResource(R.drawable.ic_eye_off);
        } else {
            details.passwordVisible = false;
            details.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            // The plain eye icon signals that the next click will reveal the text.
            details.passwordToggle.setImageResource(R.drawable.ic_eye);
        }

    }
}
