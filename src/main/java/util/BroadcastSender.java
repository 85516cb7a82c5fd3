/*
 * Holds two static helpers: one sends a local broadcast with only an action and no extras, and the
 * other logs an exception with its stack trace.
 */
package util;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class BroadcastSender {
    private BroadcastSender() {
    }

    public static void send(String action, LocalBroadcastManager manager) {
        manager.sendBroadcast(new Intent(action));
    }

    public static void logException(Exception e, String tag) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
