/*
 * Opens the forgot-password screen from the login screen with no extras. The login activity is not
 * finished, so it stays beneath the new screen.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26725cb.main.ForgotPassword;
import id.kubuku.kbk26725cb.main.Login;

public final class LoginForgotPasswordListener implements View.OnClickListener {
    public final Login login;

    public LoginForgotPasswordListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View view) {
        var lg = this.login;
        var intent = new Intent(lg.context, ForgotPassword.class);
        lg.startActivity(intent);
    }
}
