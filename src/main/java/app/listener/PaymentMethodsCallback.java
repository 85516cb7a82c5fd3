/*
 * Reply handler for loading the payment method list. It hides the progress bar first. On code 200
 * with a positive total, it shows the content, fills the item list from "data", refreshes the
 * adapter and recomputes the summary through PaymentMethods.updateSummary. A zero total only shows
 * a no-data snackbar. Any other code shows the error layout with the server's "msg".
 */
package app.listener;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import util.ResponseListener;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.PaymentMethods;

import org.json.JSONObject;

public final class PaymentMethodsCallback implements ResponseListener {

    public final PaymentMethods activity;

    public PaymentMethodsCallback(PaymentMethods activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            activity.progressBar.setVisibility(View.GONE);

            if (response.getInt("code") == 200) {
                if (response.getInt("total") > 0) {
                    activity.contentView.setVisibility(View.VISIBLE);
                    activity.jsonUtils.fillList(activity.items, response.getJSONArray("data"));
                    activity.adapter.notifyDataSetChanged();
                    // Called after the adapter refresh, so it runs against the newly filled list.
                    PaymentMethods.updateSummary(activity);
                } else {
                    Snackbar.make(activity.contentView, activity.getString(R.string.no_payment_method_data), Snackbar.LENGTH_SHORT).show();
                }
            } else {
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.errorMessage.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An auth failure warns and broadcasts BROADCAST_LOGOUT to whichever receiver handles logout.
     */
    @Override
    public final void handleError(JSONObject response) {
        Snackbar.make(activity.contentView, activity.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity.context));
    }
}
