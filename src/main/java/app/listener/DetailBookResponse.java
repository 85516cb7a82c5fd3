/*
 * Fills the related-books section of DetailBook from the server reply. If there are no results,
 * the section is hidden. An error reply triggers a logout broadcast.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.DetailBook;

import org.json.JSONObject;

import util.BroadcastSender;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.ResponseListener;

public final class DetailBookResponse implements ResponseListener {
    public final DetailBook book;

    public DetailBookResponse(DetailBook book) {
        this.book = book;
    }

    @Override
    public final void handleResponse(JSONObject data) {
        try {
            // Replies with codes other than 200 are ignored silently, and the section keeps its
            // current state.
            if(data.getInt("code") != 200){
                return;
            }

            int total = data.getInt("total");
            // total decides between filling the list and hiding the section. The "data" array is
            // read only when total is positive.
            if(total > 0){
                this.book.utils.fillList(this.book.relatedBooks, data.getJSONArray("data"));
                this.book.relatedAdapter.notifyDataSetChanged();
            }else{
                this.book.relatedLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject data) {
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.book.context));
    }

}
