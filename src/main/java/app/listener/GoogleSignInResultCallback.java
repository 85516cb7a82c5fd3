/*
 * Completes Google sign-in on the login screen: it reads the chosen account from the sign-in
 * result, signs a token over the stored device UUID and the account email, then posts email,
 * display name, token and a GOOGLE channel marker to the social-login check while a progress
 * dialog is shown. The reply goes to LoginResponse together with the email.
 */
package app.listener;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Login;

import java.nio.charset.StandardCharsets;
import java.security.Key;

import okhttp3.FormBody;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import util.BroadcastSender;
import dialog.ProgressDialogBuilder;
import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;
import androidx.appcompat.app.AlertDialog;
import util.JsonUtils;

public final class GoogleSignInResultCallback implements ActivityResultCallback<ActivityResult> {

    public final Login login;

    public GoogleSignInResultCallback(Login login) {
        this.login = login;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        String uname;
        String fullname;
        JsonUtils api;
        try {
            // getResult throws ApiException when sign-in is cancelled or fails; that case shows a
            // snackbar and returns before any request is built.
            GoogleSignInAccount acc = GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                    .getResult(ApiException.class);
            uname = acc.getEmail();
            fullname = acc.getDisplayName();
            api = login.utils;
        } catch (ApiException e) {
            Snackbar.make(login.rootView, login.getString(R.string.google_sign_in_cancelled), Snackbar.LENGTH_SHORT)
                    .show();
            return;
        }
        // The login check carries a token signed over the device's UUID and the account's email;
        // "ERROR" is sent only when signing fails.
        String token;
        try {
            // A device with no stored UUID signs "-" in its place.
            String uuid = api.preferences.getString("UUID", "-");
            // The HMAC-SHA key is built from the UTF-8 bytes of a fixed string; Keys.hmacShaKeyFor
            // throws for keys shorter than 256 bits, which would fall into the catch below.
            Key key = Keys.hmacShaKeyFor("JWT_SIGNING_SECRET_PLACEHOLDER_0123456789ab".getBytes(StandardCharsets.UTF_8));
            Claims claims = Jwts.claims();
            claims.put("uuid", uuid);
            claims.put("email", uname);
            token = Jwts.builder().setClaims(claims).signWith(key).compact();
        } catch (Exception e) {
            token = "ERROR";
        }
        FormBody rqBody = new FormBody.Builder()
                .add("email", uname).add("nama", fullname)
                .add("token", token).add("channel", "GOOGLE")
                .build();
        ProgressDialogBuilder dialogBuilder = new ProgressDialogBuilder(login.activity);
        dialogBuilder.setProgressText(login.getString(R.string.please_wait));
        AlertDialog progressDialog = dialogBuilder.create();
        progressDialog.show();
        // Sizing is applied after show() so the dialog's own layout on showing does not override
        // the 650 by 650 pixel size.
        progressDialog.getWindow().setLayout(650, 650);
        // The progress dialog is handed to post with the request, and the email is handed to
        // LoginResponse.
        login.utils.post("https://bookapp.example/api/wl/sosmedLoginCheck",
                rqBody, new LoginResponse(login, uname), progressDialog);
    }
}
