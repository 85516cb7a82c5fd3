/*
 * Runs when the exit confirmation is accepted, reaching SubMain through the back-press callback.
 */
package app.listener;

import android.content.Intent;

import dialog.ConfirmAction;
import id.kubuku.kbk26725cb.main.Login;
import id.kubuku.kbk26725cb.main.SubMain;

/**
 * Logs the member out after the leave confirmation and opens the login screen.
 */
public final class LogoutConfirmListener implements ConfirmAction {
    public final SubMainBackCallback callback;

    public LogoutConfirmListener(SubMainBackCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm() {
        SubMain subMain = callback.subMain;
        subMain.utils.logout();
        // NEW_TASK with CLEAR_TASK drops every activity of the task, so back from Login cannot
        // return to the signed-in screens.
        subMain.startActivity(new Intent(subMain, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        subMain.finish();
    }
}
