/*
 * Broadcast receiver for the splash screen that warns the user they are offline.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Splash;

public final class SplashOfflineReceiver extends BroadcastReceiver {

    public final Splash splash;

    public SplashOfflineReceiver(Splash spl) {
        splash = spl;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action and extras are not inspected; every broadcast this receiver gets
        // shows the same warning.
        Toast.makeText(context, splash.getString(R.string.warning_offline), Toast.LENGTH_SHORT).show();
    }
}
