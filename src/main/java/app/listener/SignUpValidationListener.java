/*
 * Validates the sign-up form, then either forwards the entered data to an extended sign-up screen
 * or registers the user directly. The password match is checked first, then the field rules;
 * direct registration also needs the terms checkbox and posts to the registration endpoint, with
 * SignUpResponseCallback receiving the reply and the entered values.
 */
package app.listener;

import android.content.Intent;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.SignUp;
import id.kubuku.kbk26725cb.main.SignUpEx;

import okhttp3.FormBody;

public final class SignUpValidationListener implements View.OnClickListener {

    public final SignUp signUp;

    public SignUpValidationListener(SignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public final void onClick(View v) {
        AwesomeValidation val = new AwesomeValidation(ValidationStyle.BASIC);
        // This pattern only needs one non-space character somewhere, so an all-blank name fails.
        val.addValidation(signUp.fullNameInput, "(?m)^\\s*\\S+[\\s\\S]*$", signUp.getString(R.string.validate_fullname));
        val.addValidation(signUp.emailInput, Patterns.EMAIL_ADDRESS, signUp.getString(R.string.validate_email));
        val.addValidation(signUp.phoneInput, "(?m)^\\s*\\S+[\\s\\S]*$", signUp.getString(R.string.validate_phone));
        // The phone gets two rules: not blank, and only digits, spaces, parentheses and hyphens
        // after an optional leading plus followed by digits.
        val.addValidation(signUp.phoneInput, "(^\\+\\d+)?[0-9\\s()-]*", signUp.getString(R.string.validate_phone));
        // Requires at least eight characters with a digit, a lowercase and an uppercase letter,
        // one of *.@#$%!^&+=; and no whitespace: "Abcdef1!" passes, "abcdef1!" fails for lack of
        // an uppercase letter.
        val.addValidation(signUp.passwordInput, "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[*.@#$%!^&+=;])(?=\\S+$).{8,}$",
                signUp.getString(R.string.validate_password));
        // A mismatch is reported by a toast before any field rule runs, so field errors only
        // appear once both passwords agree.
        if (signUp.passwordInput.getText().toString().equals(signUp.retypePasswordInput.getText().toString())) {
            if (val.validate()) {
                String fullname = signUp.fullNameInput.getText().toString();
                String email = signUp.emailInput.getText().toString();
                String phone = signUp.phoneInput.getText().toString();
                String password = signUp.passwordInput.getText().toString();
                // The extended path hands all values, including the password and gender, to
                // SignUpEx as extras and skips the terms check here.
                if (signUp.extendedSignUp) {
                    Intent intent = new Intent(signUp.context, SignUpEx.class);
                    intent.putExtra("fullname", fullname);
                    intent.putExtra("email", email);
                    intent.putExtra("phone", phone);
                    intent.putExtra("password", password);
                    intent.putExtra("gender", signUp.gender);
                    signUp.startActivity(intent);
                } else {
                    // Without the terms box ticked nothing is sent and only a toast is shown.
                    if (signUp.termsCheckBox.isChecked()) {
                        signUp.progressView.setVisibility(View.VISIBLE);
                        signUp.formLayout.setVisibility(View.GONE);
                        signUp.progressText.setText(signUp.getString(R.string.signing_up));
                        FormBody rqBody = null;
                        // The phone is sent only when it contains non-space text; otherwise the
                        // body leaves out the key entirely.
                        if (!phone.trim().isEmpty()) {
                            rqBody = new FormBody.Builder()
                                    .add("email", email).add("password", password)
                                    .add("fullname", fullname).add("gender", signUp.gender)
                                    .add("phone", phone)
                                    .build();
                        } else {
                            rqBody = new FormBody.Builder()
                                    .add("email", email).add("password", password)
                                    .add("fullname", fullname).add("gender", signUp.gender)
                                    .build();
                        }
                        // No dialog is passed; the progress view shown above is the wait
                        // indicator, and the callback receives the raw entered values.
                        signUp.api.post("https://bookapp.example/api/wl/simpleRegistration", rqBody,
                                new SignUpResponseCallback(signUp, fullname, email, phone, password), null);
                    } else {
                        Toast.makeText(signUp.context, signUp.getString(R.string.warning_terms_agree),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            Toast.makeText(signUp.context, signUp.getString(R.string.validate_retype_password),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
