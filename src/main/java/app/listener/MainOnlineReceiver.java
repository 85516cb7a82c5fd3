/*
 * Broadcast receiver that shows the main activity's online warning string in a short toast on
 * every broadcast it receives. The intent itself is never read.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.Main;

public final class MainOnlineReceiver extends BroadcastReceiver {
    public final Main activity;
    public MainOnlineReceiver(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Toast.makeText(context, activity.getString(R.string.warning_online), Toast.LENGTH_SHORT).show();
    }
}
