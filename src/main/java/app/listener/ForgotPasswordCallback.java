/*
 * Turns the reply to a password reset request into one of the forgot-password screen's panels. The
 * progress panel is hidden, then the success panel is shown for code 200, or the error panel for
 * any other code or an error reply, each with the server's msg. If the reply cannot be read, a
 * network error snackbar is anchored to the form.
 */
package app.listener;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import util.ResponseListener;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ForgotPassword;

import org.json.JSONObject;

public final class ForgotPasswordCallback implements ResponseListener {
    public final ForgotPassword screen;

    public ForgotPasswordCallback(ForgotPassword screen) {
        this.screen = screen;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        var screen = this.screen;
        try {
            if (response.getInt("code") == 200) {
                screen.progressView.setVisibility(View.GONE);
                // The panel is shown before the text is set, so a missing msg leaves the success
                // panel visible with its previous text while the snackbar reports the failure.
                screen.successView.setVisibility(View.VISIBLE);
                screen.successText.setText(response.getString("msg"));
            }
            else {
                screen.progressView.setVisibility(View.GONE);
                screen.errorView.setVisibility(View.VISIBLE);
                screen.errorText.setText(response.getString("msg"));
            }
        }
        catch (Exception error) {
            error.printStackTrace();
            var snackbar = Snackbar.make(screen.formView, screen.getString(R.string.error_network), Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        var screen = this.screen;
        // Error replies are read for msg too; one without it shows the error panel without its
        // message plus the network snackbar.
        try {
            screen.progressView.setVisibility(View.GONE);
            screen.errorView.setVisibility(View.VISIBLE);
            screen.errorText.setText(response.getString("msg"));
        }
        catch (Exception error) {
            error.printStackTrace();
            var snackbar = Snackbar.make(screen.formView, screen.getString(R.string.error_network), Snackbar.LENGTH_SHORT);
            snackbar.show();
        }
    }
}
