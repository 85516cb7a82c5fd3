/*
 * Handles the server reply for the DetailBook screen. A "code" of 200 loads the book detail. Any
 * other code hides the loading view and shows the reply's "msg" in the error layout. The error
 * callback shows an authentication snackbar and sends BROADCAST_LOGOUT through the local broadcast
 * manager.
 */
package app.listener;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DetailBook;

import org.json.JSONObject;

import util.BroadcastSender;
import util.ResponseListener;

/**
 * Listener khusus untuk DetailBook.
 */
public final class DetailBookListener implements ResponseListener {

    public final DetailBook book;

    public DetailBookListener(DetailBook book) {
        this.book = book;
    }

    @Override
    public void handleResponse(JSONObject response) {

        int code;

        try {
            code = response.getInt("code");
        } catch (Exception e) {
            BroadcastSender.logException(e, "[LIBRARY]");
            // Without a readable code there is no branch to take, so the reply is logged and
            // ignored and the screen keeps its current state.
            return;
        }

        DetailBook book = this.book;

        try {

            if (code == 200) {

                DetailBook.loadDetail(book);

            } else {

                book.loadingView.setVisibility(View.GONE);
                book.errorMessage.setText(response.getString("msg"));
                book.errorLayout.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
            BroadcastSender.logException(e, "[LIBRARY]");
        }

    }

    @Override
    public void handleError(JSONObject response) {

        DetailBook book = this.book;
        Snackbar.make(book.rootView, book.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(book.context));
    }
}
