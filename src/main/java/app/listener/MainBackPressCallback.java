/*
 * Double-back-to-exit handler for the main screen. The first back press sets backPressedOnce and
 * shows a close warning; a second press while the flag is set finishes the activity.
 */
package app.listener;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Main;

public final class MainBackPressCallback extends OnBackPressedCallback {

    public final Main activity;

    public MainBackPressCallback(Main activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        if (activity.backPressedOnce) {
            activity.finish();
            return;
        }

        activity.backPressedOnce = true;

        Toast.makeText(activity.context, activity.getString(R.string.warning_close), Toast.LENGTH_SHORT).show();

        // After 2000 ms, a MainBackDelayedReset that holds this callback runs on the main looper.
        new Handler(Looper.getMainLooper()).postDelayed(new MainBackDelayedReset(this), 2000L);
    }
}
