/*
 * Paging and floating-button control for a publisher's content list: scrolling near the end
 * fetches the next page while items remain, and the floating button hides during scrolling and
 * reappears when the list settles.
 */
package app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.main.PublisherContent;

import scroll.EndlessScrollListener;

public final class PublisherContentScrollListener extends EndlessScrollListener {

    public final PublisherContent content;

    public PublisherContentScrollListener(PublisherContent c, int vt, LinearLayoutManager llmanager) {
        super(vt, llmanager);
        content = c;
    }

    @Override
    public final void loadMore() {
        // With 20 of 45 items loaded on page 1 and no load running, page becomes 2 and loadData
        // fetches it; at 45 of 45 nothing happens.
        if (!content.isLoading) {
            if (content.loadedCount < content.totalCount) {
                content.page = content.page+1;
                PublisherContent.loadData(content);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            content.floatingButton.show();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // && binds before ||: downward scrolling always hides the button, upward scrolling only
        // when it is shown.
        if (dy > 0 || dy < 0 && content.floatingButton.isShown())
            content.floatingButton.hide();
    }
}
