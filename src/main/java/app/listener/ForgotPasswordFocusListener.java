package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ForgotPassword;

import androidx.core.content.ContextCompat;

public final class ForgotPasswordFocusListener implements View.OnFocusChangeListener {

    public final ForgotPassword password;

    public ForgotPasswordFocusListener(ForgotPassword fpass) {
        password = fpass;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            password.emailContainer.setBackground(ContextCompat.getDrawable(password.context, R.drawable.cornered_background_primary));
            password.emailIcon.setColorFilter(ContextCompat.getColor(password.context, R.color.primary_dark_color));
        } else {
            password.emailContainer.setBackground(ContextCompat.getDrawable(password.context, R.drawable.cornered_background));
            password.emailIcon.setColorFilter(ContextCompat.getColor(password.context, R.color.black));
        }
    }
}
