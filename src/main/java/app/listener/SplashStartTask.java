/*
 * Runnable that moves the splash network check onto the UI thread.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.Splash;

public final class SplashStartTask implements Runnable {

    public final Splash splash;

    public SplashStartTask(Splash spl) {
        splash = spl;
    }

    @Override
    public final void run() {
        try {
            splash.runOnUiThread(new SplashNetworkCheck(this));
        } catch (Exception ex) {
            // If scheduling the check fails, the splash proceeds without checking connectivity.
            ex.printStackTrace();
            Splash.proceed(splash);
        }
    }
}
