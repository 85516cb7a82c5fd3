/*
 * Toggles plain-text display of the password field on the account details screen. It keeps the
 * screen's passwordVisible flag, the field's transformation and the eye icon in step.
 */
package app.listener;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.AccountDetails;

public final class PasswordVisibilityListener implements View.OnClickListener {
    public final AccountDetails details;

    public PasswordVisibilityListener(AccountDetails details) {
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        var details = this.details;
        // The flag, not the field, picks the branch, so the flag must start out matching the
        // field's masking. Otherwise the first tap changes only the icon.
        if (!details.passwordVisible) {
            details.passwordVisible = true;
            details.passwordField.setTransformationMethod(null);
            details.passwordToggle.setImageResource(R.drawable.ic_eye_off);
        }
        else {
            details.passwordVisible = false;
            details.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            details.passwordToggle.setImageResource(R.drawable.ic_eye);
        }
    }
}
