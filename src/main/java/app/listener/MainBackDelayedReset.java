package app.listener;

/**
 * Clears the main screen's back-press flag, so a later back press warns again.
 */
public final class MainBackDelayedReset implements Runnable {
    public final MainBackPressCallback callback;

    public MainBackDelayedReset(MainBackPressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.backPressedOnce = false;
    }
}
