/*
 * Intercepts back presses on the sub-main screen while enabled and asks for logout confirmation
 * instead of simply leaving.
 */
package app.listener;

import androidx.activity.OnBackPressedCallback;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.SubMain;

import dialog.AlertDialogBuilder;

public final class SubMainBackCallback extends OnBackPressedCallback {

    public final SubMain subMain;

    public SubMainBackCallback(SubMain subMain, boolean enabled) {
        super(enabled);
        this.subMain = subMain;
    }

    @Override
    public final void handleOnBackPressed() {
        // LogoutConfirmListener receives this callback, through which it can reach the sub-main
        // screen.
        AlertDialogBuilder builder = new AlertDialogBuilder(subMain.context,
                new LogoutConfirmListener(this));
        builder.setAlertTitle(subMain.getString(R.string.confirmation));
        builder.setAlertMessage(subMain.getString(R.string.confirm_sub_logout));
        builder.create().show();
    }
}
