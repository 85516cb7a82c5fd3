/*
 * Handles the splash screen's configuration reply. A code of 200 stores feature flags, lists and
 * logo addresses through utils and SharedPreferences, then loads the login logo into the splash
 * image. It then moves on: a pending action goes first, then a URI passed in the launch extras,
 * then either the splash timer or a profile load, depending on the saved token. A code of 400
 * shows the server message. Other codes do nothing.
 */
package app.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import com.squareup.picasso.RequestCreator;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.SplashEx;

import org.json.JSONObject;

import util.ResponseListener;

public final class SplashConfigResponse implements ResponseListener {
    public final SplashEx splash;

    public SplashConfigResponse(SplashEx splash) {
        this.splash = splash;
    }
    @Override
    public final void handleResponse(JSONObject data) {
        try {
            int kode = data.getInt("code");
            switch(kode){
                case 200:
                    if(data.has("google_signin")){
                        // The flag is true only when google_signin is exactly 1. A missing key
                        // also turns Google sign-in off.
                        splash.utils.setUsingGoogleSignIn(data.getInt("google_signin") == 1);
                    }else{
                        splash.utils.setUsingGoogleSignIn(false);
                    }
                    if(data.has("url_privacy_policy")){
                        splash.utils.setPrivacyPolicyLink(data.getString("url_privacy_policy"));
                    }
                    if(data.has("url_sso")){
                        // Any url_sso value other than "0" marks SSO as available. A missing key
                        // leaves the earlier setting as it is.
                        splash.utils.setSSOAvailable(!data.getString("url_sso").equals("0"));
                    }
                    // These keys are required. getString and getInt throw when a key is absent,
                    // and that sends control to the fallback in the catch block.
                    splash.utils.setMaxDay(data.getString("max_hari"));
                    splash.utils.setMaxContent(data.getString("max_konten"));
                    splash.utils.setOccupations(data.getString("daftar_pekerjaan"));
                    splash.utils.setIdentities(data.getString("daftar_identitas"));
                    splash.utils.donationFeature = data.getInt("fitur_donasi") == 1;
                    splash.utils.setClientType(data.getString("id_tipe"));

                    String splashLogo = data.getString("url_logo_login");
                    String headLogo = data.getString("url_logo");
                    SharedPreferences.Editor editor = splash.utils.editor;
                    editor.putString("SPLASH_LOGO", splashLogo);
                    editor.putString("HEAD_LOGO", headLogo);
                    editor.apply();
                    editor.commit();
                    // Takes the text after the last "/". For example, "a/b/logo.png" gives
                    // "logo.png". With no "/", lastIndexOf returns -1 and the whole string is
                    // kept.
                    final String filename = data.getString("url_logo_login").substring(data.getString("url_logo_login").lastIndexOf("/")+1);

                    RequestCreator requestCreator = splash.utils.getPicasso().load(data.getString("url_logo_login"));requestCreator.fit();requestCreator.centerCrop();requestCreator.placeholder(R.mipmap.ic_launcher);
                    // LogoLoadCallback receives this handler and the file name.
                    requestCreator.into(splash.logoImage, new LogoLoadCallback(this, filename));

                    if(!splash.hasPendingAction){
                        // With no launch extras, a token of "-" means no stored login, so only the
                        // timer starts. Otherwise the profile is loaded first.
                        if(splash.getIntent().getExtras() == null){
                            if(splash.utils.getKeyToken().equals("-")) {
                                splash.splashTimer.start();
                            }else{
                                SplashEx.loadProfile(splash);
                            }
                        }else{
                            // Launch extras must carry "android_uri". If they don't, the parse
                            // fails and the code drops into the catch fallback. On success the URI
                            // is opened in a view intent and the splash screen finishes.
                            Uri uri = Uri.parse(splash.getIntent().getExtras().getString("android_uri"));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            splash.startActivity(intent);
                            splash.finish();
                        }
                    }else{
                        SplashEx.handlePendingAction(splash);
                    }
                    break;
                case 400:
                    Toast.makeText(splash.context, data.getString("msg"), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception e) {
            // Any parse failure still moves the splash screen on: the timer starts without a
            // stored token, and the profile loads with one.
            if(splash.utils.getKeyToken().equals("-")) {
                splash.splashTimer.start();
            }else{
                SplashEx.loadProfile(splash);
            }
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject data) {

    }

}
