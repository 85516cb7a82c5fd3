/*
 * Handles the reply for one tab of TransactionList, chosen by page as an index into the activity's
 * lists and adapters. A code of 200 loads the data array into that tab's list and refreshes its
 * adapter. Any other code shows the server message on the view pager. A failed request shows the
 * authentication error and broadcasts a logout.
 */
package app.listener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.TransactionList;

import org.json.JSONObject;

import util.BroadcastSender;
import util.JsonUtils;
import util.ResponseListener;

/** Fills one page of TransactionList with the member's transactions of that page's state. */
public final class TransactionListCallback implements ResponseListener {
    public final TransactionList activity;
    /**
     * Tab index; it must be valid for both activity.lists and activity.adapters, or get throws.
     */
    public final int page;

    public TransactionListCallback(TransactionList activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {
                JsonUtils.fillList(activity.lists.get(page), response.getJSONArray("data"));
                activity.adapters.get(page).notifyDataSetChanged();
            } else {
                Snackbar.make(activity.viewPager, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        Snackbar.make(activity.viewPager, activity.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity.context));
    }
}
