package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.ForgotPassword;

public final class ForgotPasswordCloseListener implements View.OnClickListener {

    public final ForgotPassword password;

    public ForgotPasswordCloseListener(ForgotPassword fpass) {
        password = fpass;
    }

    @Override
    public final void onClick(View v) {
        password.finish();
    }
}
