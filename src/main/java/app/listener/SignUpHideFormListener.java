/*
 * Switches the sign-up screen from the terms view to the registration form by hiding the terms
 * layout and showing the form layout.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.SignUp;

public final class SignUpHideFormListener implements View.OnClickListener {

    public final SignUp signUp;

    public SignUpHideFormListener(SignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public final void onClick(View v) {
        signUp.termsLayout.setVisibility(View.GONE);
        signUp.formLayout.setVisibility(View.VISIBLE);
    }
}
