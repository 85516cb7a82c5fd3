/*
 * Runnable that starts splash initialisation by posting SplashConnectivityTask to the UI thread.
 * If posting throws, it logs the error and calls SplashEx.proceed directly, skipping the
 * connectivity check.
 */
package app.listener;

import android.util.Log;

import id.kubuku.kbk26725cb.main.SplashEx;

public final class SplashInitTask implements Runnable {

    public final SplashEx activity;

    public SplashInitTask(SplashEx activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Log.d("[READER]", "Init Reader");
            activity.runOnUiThread(new SplashConnectivityTask(this));
        } catch (Exception e) {
            e.printStackTrace();

            SplashEx.proceed(activity);
        }
    }
}
