/*
 * Starts a login from the Login screen. It validates both fields, puts the screen into its loading
 * state and posts the credentials as a form to the login endpoint, with a LoginResponse receiving
 * the reply.
 */
package app.listener;

import android.view.View;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Login;

import okhttp3.FormBody;

/**
 * Click Listener of Login button
 * <p>Indonesian : Listener untuk proses login di halaman Login</p>
 */
public final class LoginClickListener implements View.OnClickListener {

    public final Login login;

    public LoginClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {

        Login login = this.login;

        // The loggingIn flag is set just before the request. While it stays true, later clicks do
        // nothing, so a double tap sends only one request.
        if (!login.loggingIn) {

            AwesomeValidation validation = new AwesomeValidation(ValidationStyle.BASIC);
            // The pattern accepts any text with at least one non-whitespace character. So "  a"
            // passes, but an empty or all-space field fails and shows the given warning.
            validation.addValidation(login.usernameField, "(?m)^\\s*\\S+[\\s\\S]*$", login.getString(R.string.warning_empty_username));
            validation.addValidation(login.passwordField, "(?m)^\\s*\\S+[\\s\\S]*$", login.getString(R.string.warning_empty_password));

            if (validation.validate()) {

                String newUsername = login.usernameField.getText().toString();
                String newPassword = login.passwordField.getText().toString();

                // Menggunakan API
                login.loggingIn = true;
                login.errorLayout.setVisibility(View.GONE);
                login.errorText.setText("");
                login.progressBar.setVisibility(View.VISIBLE);

                // Post
                FormBody postData = new FormBody.Builder()
                        .add("user", newUsername)
                        .add("pass", newPassword)
                        .build();

                login.utils.post("https://library.example/api/wl/executeLogin", postData, new LoginResponse(login, newUsername), null);
            }
        }

    }
}
