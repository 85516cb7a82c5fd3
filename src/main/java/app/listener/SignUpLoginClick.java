/*
 * Opens the Login screen from sign-up.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26725cb.main.Login;
import id.kubuku.kbk26725cb.main.SignUpEx;

public final class SignUpLoginClick implements View.OnClickListener {
    public final SignUpEx signUp;

    public SignUpLoginClick(SignUpEx signUp) {
        this.signUp = signUp;
    }

    @Override
    public final void onClick(View v) {
        Intent login = new Intent(signUp.context, Login.class);
        // With CLEAR_TOP, an existing Login in the task comes forward and the activities above it
        // close. SignUpEx is not finished here directly.
        login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        signUp.startActivity(login);
    }
}
