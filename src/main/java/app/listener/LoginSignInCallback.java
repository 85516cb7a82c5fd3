/*
 * Handles the server's reply to a sign-in pre-check: code 200 starts the Google sign-in flow
 * through the login screen's activity result launcher, and any other code shows the server's
 * message.
 */
package app.listener;

import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.main.Login;

import org.json.JSONObject;

import util.ResponseListener;

public final class LoginSignInCallback implements ResponseListener {

    public final Login login;

    public LoginSignInCallback(Login l) {
        login = l;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            int code = response.getInt("code");
            if (code == 200) {
                Intent intent = login.googleSignInClient.getSignInIntent();
                login.signInLauncher.launch(intent);
            } else {
                Snackbar.make(login.rootView, response.getString("msg"),
                        Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            // A missing or non-numeric "code", or a missing "msg", lands here and shows a fixed
            // error text instead.
            Snackbar.make(login.rootView, "ERROR Requesting Token", Snackbar.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }

    /**
     * Error replies are ignored, so the login screen stays as it is.
     */
    @Override
    public final void handleError(JSONObject object) {

    }
}
