/*
 * Endless-scroll hook for a category's content list that fetches the next page while items remain
 * unloaded.
 */
package app.listener;

import androidx.recyclerview.widget.LinearLayoutManager;

import id.kubuku.kbk26725cb.main.DetailCategory;

import scroll.EndlessScrollListener;

public final class DetailCategoryScrollListener extends EndlessScrollListener {

    public final DetailCategory category;

    public DetailCategoryScrollListener(DetailCategory c, int vt, LinearLayoutManager llmanager) {
        super(vt, llmanager);
        category = c;
    }

    @Override
    public final void loadMore() {
        // Nothing is requested once loadedCount reaches totalCount or while isLoading is set; with
        // 20 of 45 loaded on page 1, page becomes 2 and loadData runs.
        if (category.loadedCount < category.totalCount) {
            if (!category.isLoading) {
                category.page = category.page+1;
                DetailCategory.loadData(category);
            }
        }
    }
}
