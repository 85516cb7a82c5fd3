/*
 * Fills the donation cart from the server reply. A positive total sets total and subTotal, sets
 * discount to 0, formats the labels and loads the items. A zero total shows zeros and disables
 * checkout. Other codes show the error message. An error reply shows an authentication error and
 * broadcasts a logout.
 */
package app.listener;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DonationCart;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import org.json.JSONObject;

import util.BroadcastSender;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.ResponseListener;

public final class DonationCartResponse implements ResponseListener {
    public final DonationCart cart;

    public DonationCartResponse(DonationCart cart) {
        this.cart = cart;
    }

    @Override
    public final void handleResponse(JSONObject data) {
        try {
            // The loading view is hidden before the code is checked, so it disappears on every
            // reply that reaches this point.
            this.cart.loadingView.setVisibility(View.GONE);
            if (data.getInt("code") == 200) {
                this.cart.contentLayout.setVisibility(View.VISIBLE);
                if (data.getInt("total") > 0) {
                    NumberFormat gandaPemisah = new DecimalFormat("#,###,###");
                    int total = data.getInt("total");
                    // total and subTotal start equal and discount starts at 0. A later voucher
                    // result changes them, and the checkout click reads them.
                    this.cart.total = total;
                    this.cart.subTotal = total;
                    this.cart.discount = 0;

                    // For example, a total of 150000 shows as "Rp. 150,000" in an English locale.
                    this.cart.subTotalText.setText("Rp. " + gandaPemisah.format((long) total));
                    this.cart.totalText.setText("Rp. " + gandaPemisah.format((long) total));
                    // Items come from the "data" array and are added to the shared items list that
                    // the adapter displays.
                    this.cart.utils.fillList(this.cart.items, data.getJSONArray("data"));
                    this.cart.adapter.notifyDataSetChanged();
                } else {
                    this.cart.subTotalText.setText("Rp. 0");
                    this.cart.totalText.setText("Rp. 0");
                    this.cart.discountText.setText("Rp. 0");

                    // An empty cart hides the checkout area and also disables the button, so
                    // checkout cannot start with no items.
                    this.cart.checkoutLayout.setVisibility(View.GONE);
                    this.cart.checkoutButton.setEnabled(false);
                }
                return;
            }
            // Only replies other than 200 get here, because the success branch returns.
            this.cart.errorLayout.setVisibility(View.VISIBLE);
            this.cart.errorText.setText(data.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject data) {
        Snackbar.make(this.cart.contentLayout, this.cart.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.cart.context));
    }
}
