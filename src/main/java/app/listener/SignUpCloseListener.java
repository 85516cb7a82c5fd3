/*
 * Close handler for the sign-up screen that finishes it, returning the user to the previous
 * screen.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.SignUp;

public final class SignUpCloseListener implements View.OnClickListener {

    public final SignUp signUp;

    public SignUpCloseListener(SignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public final void onClick(View v) {
        signUp.finish();
    }
}
