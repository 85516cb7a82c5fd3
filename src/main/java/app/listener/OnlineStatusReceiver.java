/*
 * Shows the warning_online toast whenever a broadcast it is registered for arrives, and ignores
 * the intent's contents. The splash screen is used only to look up the string.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Splash;

public final class OnlineStatusReceiver extends BroadcastReceiver {
    public final Splash splash;

    public OnlineStatusReceiver(Splash splash) {
        this.splash = splash;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(context, this.splash.getString(R.string.warning_online), Toast.LENGTH_SHORT).show();
    }
}
