/*
 * Handles the reply to a posted review. Code 200 reloads the book's reviews, any other code is
 * ignored, unreadable replies are only logged, and an error reply broadcasts a logout through the
 * local broadcast manager.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.DetailBook;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import util.ResponseListener;

public final class ReviewResponseCallback implements ResponseListener {
    public final DetailBook book;

    public ReviewResponseCallback(DetailBook book) {
        this.book = book;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        var book = this.book;
        try {
            if (response.getInt("code") == 200) {
                DetailBook.refreshReviews(book);
            }
        }
        catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.book.context));
    }
}
