/*
 * Restarts the reading partner list on a pull to refresh. The spinner is stopped at once, the list
 * is emptied and redrawn, and loading begins again from page 1.
 */
package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import id.kubuku.kbk26725cb.main.ReadingPartner;

public final class ReadingPartnerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ReadingPartner partner;

    public ReadingPartnerRefreshListener(ReadingPartner partner) {
        this.partner = partner;
    }

    @Override
    public final void onRefresh() {
        var readingPartner = this.partner;
        readingPartner.refreshLayout.setRefreshing(false);
        readingPartner.partners.clear();
        // The page is reset before loadPartners, so the reload starts from the first page instead
        // of continuing the paging.
        readingPartner.page = 1;
        readingPartner.adapter.notifyDataSetChanged();
        ReadingPartner.loadPartners(readingPartner);
    }
}
