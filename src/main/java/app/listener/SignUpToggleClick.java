/*
 * Moves sign-up from step one to step two by hiding the first layout and showing the second. No
 * step back is offered here.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.SignUpEx;

public final class SignUpToggleClick implements View.OnClickListener {
    public final SignUpEx signUp;

    public SignUpToggleClick(SignUpEx signUp) {
        this.signUp = signUp;
    }

    @Override
    public final void onClick(View v) {
        this.signUp.stepOneLayout.setVisibility(View.GONE);
        this.signUp.stepTwoLayout.setVisibility(View.VISIBLE);
    }

}
