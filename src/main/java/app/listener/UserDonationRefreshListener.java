/*
 * Pull-to-refresh for the user's donation list. It empties the list, resets paging and counters,
 * stops the spinner and loads the first page again.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.UserDonationList;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class UserDonationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UserDonationList list;

    public UserDonationRefreshListener(UserDonationList list) {
        this.list = list;
    }

    @Override
    public final void onRefresh() {
        this.list.items.clear();
        this.list.adapter.notifyDataSetChanged();
        this.list.page = 1;
        // The counts return to zero so the reload starts from the same state as a fresh screen.
        this.list.loadedCount = 0;
        this.list.totalCount = 0;
        // The spinner stops before the reload, so it does not wait for the reply.
        this.list.swipeRefresh.setRefreshing(false);
        UserDonationList.loadDonations(this.list);
    }
}
