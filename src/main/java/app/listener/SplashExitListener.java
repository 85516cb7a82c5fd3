/*
 * Dialog button handler that dismisses the dialog and then finishes the splash activity, so
 * choosing the button closes the splash screen.
 */
package app.listener;

import android.content.DialogInterface;

import id.kubuku.kbk26725cb.main.SplashEx;

public final class SplashExitListener implements DialogInterface.OnClickListener {
    public final SplashEx activity;

    public SplashExitListener(SplashEx activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
