/*
 * Response listener for the book detail screen. Any reply that is not an auth failure only
 * triggers DetailBook.render on the activity, which never receives the response object; an auth
 * failure broadcasts a logout.
 */
package app.listener;

import app.broadcast.LocalBroadcastHelper;
import app.common.BroadcastSender;
import app.util.ResponseListener;

import id.kubuku.kbk26725cb.main.DetailBook;

import org.json.JSONObject;

public final class DetailBookCallback implements ResponseListener {
    public final DetailBook book;
    public DetailBookCallback(DetailBook book) {
        this.book = book;
    }

    @Override
    public final void onResponse(JSONObject response) {
        DetailBook.render(book);
    }

    @Override
    public final void onAuthFailure(JSONObject response) {
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastHelper.getInstance(book.context));
    }
}
