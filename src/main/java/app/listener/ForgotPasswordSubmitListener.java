package app.listener;

import android.util.Patterns;
import android.view.View;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ForgotPassword;

import okhttp3.FormBody;

public final class ForgotPasswordSubmitListener implements View.OnClickListener {

    public final ForgotPassword password;

    public ForgotPasswordSubmitListener(ForgotPassword fpass) {
        password = fpass;
    }

    @Override
    public final void onClick(View v) {
        AwesomeValidation val = new AwesomeValidation(ValidationStyle.BASIC);
        val.addValidation(password.emailInput, Patterns.EMAIL_ADDRESS,
                password.getString(R.string.validate_email));
        if (val.validate()) {
            String email = password.emailInput.getText().toString();
            FormBody param = new FormBody.Builder().add("username", email).build();
            password.statusText.setText(password.getString(R.string.submit_request));
            password.progressView.setVisibility(View.VISIBLE);
            password.formView.setVisibility(View.GONE);
            password.api.post("https://bookapp.example/api/wl/forgotPassword",
                    param, new ForgotPasswordCallback(password), null);
        }
    }
}
