/*
 * Reply handler for paged book loads. It writes straight into BookPage's shared paging state:
 * isLoading, page, totalCount, loadedCount and books.
 */
package app.listener;

import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import id.kubuku.kbk26725cb.main.BookPage;
import util.BroadcastSender;
import util.JsonUtils;
import util.ResponseListener;

/** Appends one page of a bookPage's or a publisher's books ("total" in all, "count" on this page); other codes toast the message. */
public final class BookPageCallback implements ResponseListener {
    public final BookPage bookPage;

    public BookPageCallback(BookPage bookPage) {
        this.bookPage = bookPage;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        var c = bookPage;
        // Cleared first so a new page can be requested whatever happens below, even if parsing
        // throws.
        c.isLoading = false;
        try {
            if (response.getInt("code") == 200) {
                c.totalCount = response.getInt("total");
                // Adds up across pages: counts of 20 and then 15 give 35, to compare with
                // totalCount.
                c.loadedCount += response.getInt("count");
                JsonUtils.fillList(c.books, response.getJSONArray("data"));
                c.bookAdapter.notifyDataSetChanged();
            } else {
                // Steps back from a failed page so the next request retries it; a failure on page
                // 3 returns to 2, and page 1 stays at 1.
                if (c.page > 1) c.page--;
                Toast.makeText(c.context, response.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        bookPage.isLoading = false;
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(bookPage.context));
    }
}
