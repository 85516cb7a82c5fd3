/*
 * On a click, shows a wait dialog and requests the social-login endpoint. The reply goes to
 * SocialLoginCallback along with the dialog.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Login;

import androidx.appcompat.app.AlertDialog;
import dialog.ProgressDialogBuilder;

public final class SocialLoginClick implements View.OnClickListener {
    public final Login login;

    public SocialLoginClick(Login login) {
        this.login = login;
    }

    @Override
    public final void onClick(View v) {
        ProgressDialogBuilder progressDialogBuilder = new ProgressDialogBuilder(login.context);
        progressDialogBuilder.setProgressText(login.getString(R.string.please_wait));
        AlertDialog dialog = progressDialogBuilder.create();
        dialog.show();
        // The window is resized to 650 by 650 pixels only after show(), once the dialog window
        // exists, so this size applies to the visible dialog.
        dialog.getWindow().setLayout(650, 650);

        login.utils.getRequest("https://books.example/api/wl/sosmedLoginReq", new LoginSignInCallback(login), dialog);
    }
}
