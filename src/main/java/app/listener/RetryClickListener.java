package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.SubMain;

/**
 * Asks for the home feed again after an error.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final HomeResponseCallback callback;

    public RetryClickListener(HomeResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        SubMain.loadData(callback.activity);
    }
}
