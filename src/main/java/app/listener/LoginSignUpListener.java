/*
 * Opens the sign-up screen from the login screen without finishing login, so back returns the user
 * to login.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26725cb.main.Login;
import id.kubuku.kbk26725cb.main.SignUp;

public final class LoginSignUpListener implements View.OnClickListener {

    public final Login login;

    public LoginSignUpListener(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(login.activity, SignUp.class);
        login.startActivity(intent);
    }
}
