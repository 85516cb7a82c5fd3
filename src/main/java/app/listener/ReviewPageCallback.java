/*
 * Reply handler for the paged ReviewPage list. It clears the loading flag and indicators, records
 * the server's total "count", adds the page's "show" count to loadedCount and appends the data
 * rows. ReviewPageScrollListener compares these two counters to decide whether to request another
 * page.
 */
package app.listener;

import android.view.View;

import util.ResponseListener;

import id.kubuku.kbk26725cb.main.ReviewPage;

import org.json.JSONObject;

public final class ReviewPageCallback implements ResponseListener {
    public final ReviewPage page;
    public ReviewPageCallback(ReviewPage page) {
        this.page = page;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // The flag is cleared first, so a malformed reply still lets the scroll listener ask
            // again.
            page.isLoading = false;
            page.progressBar.setVisibility(View.GONE);
            page.loadingLabel.setVisibility(View.GONE);
            if (response.getInt("code") == 200) {
                page.contentView.setVisibility(View.VISIBLE);
                page.totalCount = response.getInt("count");
                if (response.getInt("show") > 0) {
                    // For example, with 10 already loaded and show 10, loadedCount becomes 20;
                    // against a count of 25 the scroll listener will request the next page.
                    page.loadedCount = page.loadedCount + response.getInt("show");
                    page.jsonUtils.fillList(page.items, response.getJSONArray("data"));
                    page.adapter.notifyDataSetChanged();
                }
            } else {
                page.errorLayout.setVisibility(View.VISIBLE);
                page.errorMessage.setText(response.getString("msg"));
                page.retryButton.setOnClickListener(new ReviewRetryListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
    }
}
