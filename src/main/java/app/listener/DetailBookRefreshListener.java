/*
 * Pull-to-refresh handler for the book detail screen. It stops the refresh spinner at once and
 * then reloads the detail through DetailBook.reload.
 */
package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.kubuku.kbk26725cb.main.DetailBook;

public final class DetailBookRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final DetailBook activity;

    public DetailBookRefreshListener(DetailBook activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        activity.refreshLayout.setRefreshing(false);
        DetailBook.reload(activity);
    }
}
