/*
 * Handles the mitra reply that follows a successful login: the member is logged in by then, so the
 * main screen opens and Login closes.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26725cb.main.Login;
import id.kubuku.kbk26725cb.main.Main;

import org.json.JSONObject;

import util.ResponseListener;

public final class MitraCallback implements ResponseListener {
    public final Login login;

    public MitraCallback(Login login) {
        this.login = login;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        login.startActivity(new Intent(login.context, Main.class));
        login.finish();
    }

    @Override
    public final void handleError(JSONObject response) {
        login.errorLayout.setVisibility(View.VISIBLE);
        login.errorText.setText(response.optString("msg"));
    }
}
