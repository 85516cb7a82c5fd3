/*
 * Broadcast receiver that holds the main activity only to read the offline warning string. Every
 * broadcast it receives shows that string in a short toast, whatever the intent holds.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Main;

public final class MainOfflineReceiver extends BroadcastReceiver {
    public final Main activity;
    public MainOfflineReceiver(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(context, activity.getString(R.string.warning_offline), Toast.LENGTH_SHORT).show();
    }
}
