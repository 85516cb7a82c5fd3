/*
 * Decides where the splash screen goes based on connectivity: with an active network it proceeds
 * normally; offline, it opens the offline shelf if downloaded books exist, or else shows a toast
 * and stays. It runs on the UI thread, posted by SplashStartTask.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.Toast;

import id.kubuku.kbk26725cb.main.OfflineShelf;
import id.kubuku.kbk26725cb.main.Splash;

public final class SplashNetworkCheck implements Runnable {

    public final SplashStartTask splashTask;

    public SplashNetworkCheck(SplashStartTask stask) {
        splashTask = stask;
    }

    @Override
    public final void run() {
        Context context = splashTask.splash.activity;
        // Only the presence of an active network is checked here.
        Network network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetwork();
        if (network != null) {
            Splash.proceed(splashTask.splash);
        } else {
            if (splashTask.splash.api.hasOfflineBooks()) {
                Intent intent = new Intent(splashTask.splash.activity, OfflineShelf.class);
                splashTask.splash.startActivity(intent);
                // Finishing the splash removes it from the back stack, so back from the shelf does
                // not return here.
                splashTask.splash.finish();
            } else {
                // With no network and no offline books the splash stays on screen and nothing else
                // is started.
                Toast.makeText(splashTask.splash.activity, "You are offline", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
