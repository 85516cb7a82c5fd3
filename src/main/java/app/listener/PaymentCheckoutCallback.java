/*
 * Reply handler for checkout on PaymentMethods. On code 200 it starts the payment through
 * MidtransSDK with the reply's token and the chosen method. It then opens TransactionStatus with
 * the status string returned, the order number and the grand total, and closes this screen. Any
 * other reply shows "msg" and restores the form.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.midtrans.sdk.corekit.core.MidtransSDK;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.PaymentMethods;
import id.kubuku.kbk26725cb.main.TransactionStatus;

import org.json.JSONObject;

import util.BroadcastSender;
import util.ResponseListener;

/** Checkout reply: the payment SDK is handed the new transaction and TransactionStatus shows its answer. */
public final class PaymentCheckoutCallback implements ResponseListener {
    public final PaymentMethods activity;

    public PaymentCheckoutCallback(PaymentMethods activity) {
        this.activity = activity;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        PaymentMethods a = activity;
        try {
            if (response.getInt("code") == 200) {
                String status = MidtransSDK.startPayment(a.context, response.getString("token"), a.paymentMethod);
                Intent intent = new Intent(a.context, TransactionStatus.class);
                intent.putExtra("status", status);
                intent.putExtra("nomor_po", response.getString("nomor_po"));
                // grand_total is read as an int, so TransactionStatus receives it as an int extra.
                intent.putExtra("grand_total", response.getInt("grand_total"));
                a.startActivity(intent);
                a.finish();
                // Returning skips the form restore below, since this activity is finishing.
                return;
            }
            Snackbar.make(a.contentView, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a non-200 code or any parse exception: hides the progress bar, shows the
        // content again and resets the button text.
        a.progressBar.setVisibility(View.GONE);
        a.contentView.setVisibility(View.VISIBLE);
        a.checkoutButton.setText(a.getString(R.string.donation_pay));
    }

    @Override
    public final void handleError(JSONObject response) {
        // Handled as an authentication failure: a message, then BROADCAST_LOGOUT over
        // LocalBroadcastManager.
        Snackbar.make(activity.contentView, activity.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(activity.context));
    }
}
