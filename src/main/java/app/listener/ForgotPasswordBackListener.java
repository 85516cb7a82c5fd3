/*
 * Returns the forgot-password screen from its error state to the form. Hiding the error panel and
 * showing the form lets the user edit the request and send it again.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.ForgotPassword;

public final class ForgotPasswordBackListener implements View.OnClickListener {
    public final ForgotPassword screen;

    public ForgotPasswordBackListener(ForgotPassword screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        this.screen.errorView.setVisibility(View.GONE);
        this.screen.formView.setVisibility(View.VISIBLE);
    }
}
