/*
 * Pull-to-refresh for the AppIntegration list. It resets paging, empties the list and loads page 1
 * again.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.AppIntegration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class AppRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final AppIntegration integration;

    public AppRefreshListener(AppIntegration integration) {
        this.integration = integration;
    }

    @Override
    public final void onRefresh() {
        this.integration.contentView.setRefreshing(false);
        // The page is reset and the adapter notified before loadApps, so the reload starts from
        // the first page on an empty list.
        this.integration.page = 1;
        this.integration.apps.clear();
        this.integration.adapter.notifyDataSetChanged();
        AppIntegration.loadApps(this.integration);
    }
}
