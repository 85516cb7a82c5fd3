/*
 * Endless-scroll hook for the ReviewPage list. When onLoadMore is called, it advances pageIndex
 * and reloads only if no load is running and fewer items are loaded than the server's total.
 */
package app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;

import scroll.EndlessScrollListener;

import id.kubuku.kbk26725cb.main.ReviewPage;

public final class ReviewPageScrollListener extends EndlessScrollListener {
    public final ReviewPage page;
    public ReviewPageScrollListener(ReviewPage page, int nLimit, LinearLayoutManager manager) {
        super(nLimit, manager);
        this.page = page;
    }

    @Override
    public final void loadMore() {
        if (!page.isLoading && page.totalCount > page.loadedCount) {
            page.pageIndex = page.pageIndex + 1;
            ReviewPage.reload(page);
        }
    }
}
