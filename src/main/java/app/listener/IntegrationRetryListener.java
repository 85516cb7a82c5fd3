package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.AppIntegration;

/** The retry button of the integration error layout: loads the apps again. */
public final class IntegrationRetryListener implements View.OnClickListener {
    public final AppIntegrationCallback callback;

    public IntegrationRetryListener(AppIntegrationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        AppIntegration.loadApps(this.callback.integration);
    }
}
