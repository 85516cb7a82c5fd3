/*
 * Toggles whether the login password is shown as plain text. The login screen's passwordVisible
 * flag decides each branch, and the eye icon is swapped to match the new state.
 */
package app.listener;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Login;

public final class LoginPasswordToggleListener implements View.OnClickListener {
    public final Login login;

    public LoginPasswordToggleListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        var lg = this.login;
        if (!lg.passwordVisible) {
            lg.passwordVisible = true;
            // A null transformation shows the raw characters; a new PasswordTransformationMethod
            // masks them again.
            lg.passwordField.setTransformationMethod(null);
            lg.passwordToggle.setImageResource(R.drawable.ic_eye_off);
        }
        else {
            lg.passwordVisible = false;
            lg.passwordField.setTransformationMethod(new PasswordTransformationMethod());
            lg.passwordToggle.setImageResource(R.drawable.ic_eye);
        }
    }
}
