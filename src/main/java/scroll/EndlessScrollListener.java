/*
 * Provides a scroll check that subclasses complete with their own loadMore.
 */
package scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls loadMore when the last visible row comes within visibleThreshold rows of the end.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public final int visibleThreshold;
    public final LinearLayoutManager layoutManager;

    public EndlessScrollListener(int visibleThreshold, LinearLayoutManager layoutManager) {
        this.visibleThreshold = visibleThreshold;
        this.layoutManager = layoutManager;
    }

    public abstract void loadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Example: with 20 rows and a threshold of 3, last visible position 17 gives 20 >= 20 and
        // fires. It keeps firing on every further scroll event, so loadMore must guard itself.
        if (layoutManager.findLastVisibleItemPosition() + visibleThreshold >= layoutManager.getItemCount()) {
            loadMore();
        }
    }
}
