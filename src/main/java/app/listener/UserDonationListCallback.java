/*
 * Reply handler for the user's paged donation list. On code 200, a page with rows updates the
 * total and loaded counters, appends the rows, refreshes the adapter and swaps the loaders for the
 * content. A total of 0 shows the empty layout with a retry button instead. Any other code shows
 * the error layout, hides the content and loaders, and wires a reload button. Auth failures warn
 * and broadcast a logout.
 */
package app.listener;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import util.ResponseListener;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.UserDonationList;

import org.json.JSONObject;

public final class UserDonationListCallback implements ResponseListener {

    public final UserDonationList activity;

    public UserDonationListCallback(UserDonationList activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            // The loading flag is cleared before parsing, so it is reset even when the reply is an
            // error or malformed.
            activity.isLoading = false;

            if (response.getInt("code") == 200) {
                if (response.getInt("show") > 0) {
                    activity.totalCount = response.getInt("total");
                    // For example, 20 loaded plus show 10 gives 30; the counters change only when
                    // a page has rows.
                    activity.loadedCount = activity.loadedCount + response.getInt("show");
                    activity.jsonUtils.fillList(activity.items, response.getJSONArray("data"));
                    activity.adapter.notifyDataSetChanged();
                    activity.progressBar.setVisibility(View.GONE);
                    activity.contentView.setVisibility(View.VISIBLE);
                    activity.footerLoader.setVisibility(View.GONE);
                }
                // The two checks are independent, so a reply with show 0 and a total above 0
                // matches neither and changes no views.
                if (response.getInt("total") == 0) {
                    activity.progressBar.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.emptyMessage.setText(activity.getString(R.string.not_found));
                    activity.emptyRetryButton.setOnClickListener(new DonationListRetryListener(this));
                }
            } else {
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.errorMessage.setText(response.getString("msg"));
                activity.progressBar.setVisibility(View.GONE);
                activity.contentView.setVisibility(View.GONE);
                activity.footerLoader.setVisibility(View.GONE);
                activity.retryButton.setOnClickListener(new DonationListReloadListener(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        Snackbar.make(activity.contentView, activity.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity.context));
    }
}
