/*
 * Response listener for the book detail screen. Any reply that is not an auth failure is handed
 * to DetailBook.render on the activity; an auth failure broadcasts a logout.
 */
package app.listener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import util.ResponseListener;

import id.kubuku.kbk26725cb.main.DetailBook;

import org.json.JSONObject;

public final class DetailBookCallback implements ResponseListener {
    public final DetailBook book;
    public DetailBookCallback(DetailBook book) {
        this.book = book;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        DetailBook.render(book, response);
    }

    @Override
    public final void handleError(JSONObject response) {
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(book.context));
    }
}
