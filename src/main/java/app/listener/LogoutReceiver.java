/*
 * Receives BROADCAST_LOGOUT, which the listeners send on an authentication failure: clears the
 * saved session and opens Login in a new task.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import id.kubuku.kbk26725cb.main.KubukuDigitalLibrary;
import id.kubuku.kbk26725cb.main.Login;

import util.JsonUtils;

public final class LogoutReceiver extends BroadcastReceiver {
    public final KubukuDigitalLibrary library;

    public LogoutReceiver(KubukuDigitalLibrary library) {
        this.library = library;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        new JsonUtils(library).logout();
        library.startActivity(new Intent(library, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
