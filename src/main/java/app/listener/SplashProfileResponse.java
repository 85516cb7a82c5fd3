/*
 * Handles the profile reply during splash. A code of 200 stores the profile photo, the
 * completeness flag and a new token, and sets profileLoaded. Any other code clears profileLoaded.
 * The splash timer then starts in both cases.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.SplashEx;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import util.BroadcastSender;
import util.ResponseListener;

public final class SplashProfileResponse implements ResponseListener {
    public final SplashEx splash;

    public SplashProfileResponse(SplashEx splash) {
        this.splash = splash;
    }
    @Override
    public final void handleResponse(JSONObject data) {
        try {
            int kode = data.getInt("code");
            if(kode == 200){
                JSONObject dataUser = data.getJSONObject("data");
                splash.utils.setProfileImageUrl(dataUser.getString("url_foto"));
                String token = dataUser.getString("token");
                // Only "0" marks the profile incomplete. Any other value counts as complete.
                if(dataUser.getString("profile_complete").equals("0")){
                    splash.utils.setProfileComplete(false);
                }else{
                    splash.utils.setProfileComplete(true);
                }
                splash.utils.setNewToken(token);

                splash.profileLoaded = true;
            }else{
                splash.profileLoaded = false;
            }

            // The timer starts whatever the code was, and profileLoaded tells the later step
            // whether the data is there.
            splash.splashTimer.start();
        } catch (Exception e) {
            // If parsing throws, for example on a missing key, the timer does not start here.
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject data) {
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(splash.context));
    }

}
