/*
 * Close button handler for the forgot-password screen, which finishes the activity and returns to
 * the screen that started it.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.ForgotPassword;

public final class ForgotPasswordCloseListener implements View.OnClickListener {

    public final ForgotPassword screen;

    public ForgotPasswordCloseListener(ForgotPassword screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.finish();
    }
}
