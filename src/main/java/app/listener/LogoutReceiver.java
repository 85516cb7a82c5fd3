/*
 * Receives BROADCAST_LOGOUT, which the listeners send on an authentication failure: clears the
 * saved session and opens Login in a new task.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import id.kubuku.kbk26725cb.main.Login;

import util.JsonUtils;

public final class LogoutReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        new JsonUtils(context).logout();
        context.startActivity(new Intent(context, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
