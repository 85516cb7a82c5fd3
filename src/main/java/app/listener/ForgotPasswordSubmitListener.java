/*
 * Submit handler for the forgot-password form: it checks the email field, then swaps the form for
 * a progress view and posts the address to the reset endpoint, leaving the reply to
 * ForgotPasswordCallback.
 */
package app.listener;

import android.util.Patterns;
import android.view.View;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ForgotPassword;

import okhttp3.FormBody;

public final class ForgotPasswordSubmitListener implements View.OnClickListener {

    public final ForgotPassword screen;

    public ForgotPasswordSubmitListener(ForgotPassword screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        AwesomeValidation val = new AwesomeValidation(ValidationStyle.BASIC);
        val.addValidation(screen.emailInput, Patterns.EMAIL_ADDRESS,
                screen.getString(R.string.validate_email));
        // On an invalid address the validator marks the field and nothing is sent, so the form
        // stays visible.
        if (val.validate()) {
            String email = screen.emailInput.getText().toString();
            // The address is sent under the key "username", not "email".
            FormBody param = new FormBody.Builder().add("username", email).build();
            screen.statusText.setText(screen.getString(R.string.submit_request));
            screen.progressView.setVisibility(View.VISIBLE);
            screen.formView.setVisibility(View.GONE);
            // No dialog is passed, so the progress view shown above is the only wait indicator.
            screen.api.post("https://bookapp.example/api/wl/forgotPassword",
                    param, new ForgotPasswordCallback(screen), null);
        }
    }
}
