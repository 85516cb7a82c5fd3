/*
 * Handles the mitra reply that follows a successful login: a reply listing a partner gives the
 * member SUB_ACCESS, then SplashEx's choice opens SubMain or Main and Login closes.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.Login;
import id.kubuku.kbk26725cb.main.SplashEx;

import org.json.JSONArray;
import org.json.JSONObject;

import util.ResponseListener;

public final class MitraCallback implements ResponseListener {
    public final Login login;

    public MitraCallback(Login login) {
        this.login = login;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        if (response.optInt("code") == 200) {
            JSONArray data = response.optJSONArray("data");
            login.utils.editor.putBoolean("SUB_ACCESS", data != null && data.length() > 0).apply();
        }
        SplashEx.openNext(login);
    }

    @Override
    public final void handleError(JSONObject response) {
        login.errorLayout.setVisibility(View.VISIBLE);
        login.errorText.setText(response.optString("msg"));
    }
}
