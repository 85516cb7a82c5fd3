/*
 * Scroll listener for the categories list that hides the screen's floating button while the list
 * moves and shows it again once scrolling stops; its loadMore requests nothing.
 */
package app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.kubuku.kbk26725cb.main.Categories;

import scroll.EndlessScrollListener;

public final class CategoriesScrollListener extends EndlessScrollListener {

    public final Categories categories;

    public CategoriesScrollListener(Categories c,int vt,LinearLayoutManager llmanager) {
        super(vt, llmanager);
        categories = c;
    }

    @Override
    public final void loadMore() {

    }

    @Override
    public final void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
        // Because && binds tighter than ||, any downward scroll hides the button, while an upward
        // scroll hides it only if it is currently shown.
        if (dy > 0 || dy < 0 && categories.floatingButton.isShown())
            categories.floatingButton.hide();
    }

    @Override
    public final void onScrollStateChanged(RecyclerView rv, int state) {
        // Each return to idle shows the button again, whatever the last scroll direction was.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            categories.floatingButton.show();
        }
    }
}
