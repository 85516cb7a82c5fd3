/*
 * Handles the login reply. It always clears the in-progress state, then either saves the user and
 * starts syncing or shows the server message. On success the credentials and NIM are stored
 * through utils, the SyncData service starts, and the mitra request runs with MitraCallback.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Login;
import id.kubuku.kbk26725cb.utilities.SyncData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import util.ResponseListener;

public final class LoginResponse implements ResponseListener {
    public final Login login;
    public final String nim;

    public LoginResponse(Login login, String nim) {
        this.login = login;
        this.nim = nim;
    }

    @Override
    public final void handleResponse(JSONObject data) {
        try {
            // The button, spinner and flag are reset before the code is checked, so a failed or
            // broken reply still leaves the form usable.
            this.login.loggingIn = false;
            this.login.progressBar.setVisibility(View.GONE);
            this.login.loginButton.setText(this.login.getString(R.string.login));
            if (data.getInt("code") == 200) {
                JSONObject dataUser = data.getJSONObject("data");
                String idUser = dataUser.getString("id_user");
                String username = dataUser.getString("username");
                String nama = dataUser.getString("nama");
                String level = dataUser.getString("level");
                // The value is discarded. The read still throws if tgl_berakhir is missing, which
                // ends the login before anything is saved.
                dataUser.getString("tgl_berakhir");
                String fotoUrl = dataUser.getString("url_foto");
                String token = dataUser.getString("token");

                String[] isi = new String[6];
                // saveUser takes these values by position: "1", then id, username, name, level and
                // photo address.
                isi[0] = "1"; isi[1] = idUser; isi[2] = username; isi[3] = nama; isi[4] = level; isi[5] = fotoUrl;
                this.login.utils.saveUser(isi);
                HashMap<String, String> map = new HashMap<>();
                map.put("nama", nama);
                map.put("token", token);
                map.put("id_user", idUser);
                map.put("username", username);
                map.put("level", level);
                map.put("url_foto", fotoUrl);
                this.login.utils.setUserCredential(map);
                // nim is the value given to the constructor. It is stored only after a successful
                // login.
                this.login.utils.setNIM(this.nim);

                Intent syncData = new Intent(this.login.context, SyncData.class);
                this.login.context.startService(syncData);

                this.login.utils.getRequest("https://books.example/api/wl/mitra", new MitraCallback(this.login), null);
            } else {
                this.login.errorLayout.setVisibility(View.VISIBLE);
                this.login.errorText.setText(data.getString("msg"));
            }
        } catch (Exception e) {
            // The form has already been reset; the error is shown on it.
            e.printStackTrace();
            this.login.errorLayout.setVisibility(View.VISIBLE);
            this.login.errorText.setText(this.login.getString(R.string.error_relogin));
        }
    }

    @Override
    public final void handleError(JSONObject data) {
        try {
            this.login.errorLayout.setVisibility(View.VISIBLE);
            // The error layout appears only if the error reply has a "msg" key.
            this.login.errorText.setText(data.getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
