/*
 * Handles the reply to the login attempt made on the SplashEx screen. On code 200, it stores the
 * user twice and sets loggedIn: as a positional array through saveUser, and as a keyed map that
 * includes the token through setUserCredential. Any other code clears loggedIn. Both callbacks
 * start the splash timer once the reply is handled.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.SplashEx;

import java.util.HashMap;

import org.json.JSONObject;

import util.ResponseListener;

/**
 * Listener khusus untuk handle response login di Splash.
 */
public final class SplashLoginListener implements ResponseListener {

    public final SplashEx splash;

    public SplashLoginListener(SplashEx splash) {
        this.splash = splash;
    }

    @Override
    public void handleResponse(JSONObject response) {

        int code;

        try {
            code = response.getInt("code");
        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable code ends the call here, before loggedIn is set or the timer is
            // started.
            return;
        }

        SplashEx splash = this.splash;

        try {

            // Jika login berhasil
            if (code == 200) {

                JSONObject data = response.getJSONObject("data");
                String userId     = data.getString("id_user");
                String username   = data.getString("username");
                String name       = data.getString("nama");
                String userLevel  = data.getString("level");
                String userExpire = data.getString("tgl_berakhir");
                String photo      = data.getString("url_foto");
                // Each getString throws when its key is absent, which ends the block before
                // anything is saved or the timer starts.
                String token      = data.getString("token");

                // The array is positional: "1", then id, username, name, level and photo URL. The
                // token goes only into the map below.
                String[] array = new String[] { "1", userId, username, name, userLevel, photo };
                splash.utils.saveUser(array);

                HashMap<String, String> user = new HashMap<>();
                user.put("nama", name);
                user.put("token", token);
                user.put("id_user", userId);
                user.put("username", username);
                user.put("level", userLevel);
                user.put("url_foto", photo);
                splash.utils.setUserCredential(user);

                splash.loggedIn = true;

            } else {

                splash.loggedIn = false;

            }

            // Lanjutkan proses splash
            splash.splashTimer.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void handleError(JSONObject response) {

        // Lanjutkan proses splash
        splash.splashTimer.start();

    }
}
