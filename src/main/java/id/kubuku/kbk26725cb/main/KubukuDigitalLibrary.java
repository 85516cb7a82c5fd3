/*
 * Application object that runs at each process start. It installs a crash handler for uncaught
 * exceptions and registers a local receiver for BROADCAST_LOGOUT, which stays registered for the
 * life of the process.
 */
package id.kubuku.kbk26725cb.main;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listener.AppCrashHandler;
import app.listener.LogoutReceiver;

public final class KubukuDigitalLibrary extends Application {
    public Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The default handler applies to every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new AppCrashHandler(this));
        LocalBroadcastManager.getInstance(this).registerReceiver(new LogoutReceiver(this), new IntentFilter("BROADCAST_LOGOUT"));
    }
}
