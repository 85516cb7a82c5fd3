/*
 * Runs on the UI thread after SplashInitTask and chooses the splash screen's next step from
 * connectivity. With an active network it calls SplashEx.proceed. Without one, it opens the
 * offline shelf and finishes the splash when a stored offline login exists; otherwise it only
 * shows an offline toast and stays on the splash screen.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;
import android.widget.Toast;

import id.kubuku.kbk26725cb.main.OfflineShelf;
import id.kubuku.kbk26725cb.main.SplashEx;

public final class SplashConnectivityTask implements Runnable {

    public final SplashInitTask splash;

    public SplashConnectivityTask(SplashInitTask splash) {
        this.splash = splash;
    }

    @Override
    public final void run() {
        SplashEx activity = splash.activity;
        Context context = activity.context;
        // A null active network is the only offline test here, so a connected network without
        // internet access still counts as online.
        Network activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetwork();
        if (activeNetwork != null) {
            SplashEx.proceed(activity);
        } else {
            Log.d("[READER]", "Not Connected");

            // without a network, open the offline shelf if a login is stored
            Log.d("[READER]", " Check Offline Login");
            if (activity.utils.hasOfflineLogin()) {
                activity.startActivity(new Intent(activity.context, OfflineShelf.class));
                activity.finish();
            } else {
                Toast.makeText(activity.context, "You are offline", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
