/*
 * Mirrors reported progress onto the splash screen's progress bar, resetting its maximum on every
 * update.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.SplashEx;

import helper.ProgressCallback;

public final class SplashProgressListener implements ProgressCallback {
    public final SplashEx activity;
    public SplashProgressListener(SplashEx activity){
        this.activity = activity;
    }
    @Override
    public final void onProgress(long current, long total){
        // Both longs are narrowed to int, so values past 2147483647 wrap around.
        this.activity.progressBar.setMax((int)total);
        this.activity.progressBar.setProgress((int)current);
    }
}
