/*
 * Focus handler for the forgot-password email field that swaps the container background and tints
 * the email icon, highlighting the field while it has focus and restoring the plain look when
 * focus leaves.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ForgotPassword;

import androidx.core.content.ContextCompat;

public final class ForgotPasswordFocusListener implements View.OnFocusChangeListener {

    public final ForgotPassword screen;

    public ForgotPasswordFocusListener(ForgotPassword screen) {
        this.screen = screen;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Both branches set the background and the tint, so each state fully replaces the other.
        if (hasFocus) {
            screen.emailContainer.setBackground(ContextCompat.getDrawable(screen.context, R.drawable.cornered_background_primary));
            screen.emailIcon.setColorFilter(ContextCompat.getColor(screen.context, R.color.primary_dark_color));
        } else {
            screen.emailContainer.setBackground(ContextCompat.getDrawable(screen.context, R.drawable.cornered_background));
            screen.emailIcon.setColorFilter(ContextCompat.getColor(screen.context, R.color.black));
        }
    }
}
