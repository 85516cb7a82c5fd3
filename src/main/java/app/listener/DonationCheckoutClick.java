/*
 * On checkout, packs the cart's totals, discount, voucher code and items into a JSON string. It
 * then starts PaymentMethods with that string and type 0 and closes the cart.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DonationCart;
import id.kubuku.kbk26725cb.main.PaymentMethods;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DonationCheckoutClick implements View.OnClickListener {
    public final DonationCart cart;

    public DonationCheckoutClick(DonationCart cart) {
        this.cart = cart;
    }

    @Override
    public final void onClick(View v) {
        try {
            JSONObject data = new JSONObject();
            data.put("total", this.cart.total);
            data.put("sub_total", this.cart.subTotal);
            data.put("diskon", this.cart.discount);
            data.put("kode_voucher", this.cart.voucherCode);
            JSONArray array = new JSONArray();
            // Each item is a HashMap. Only id_konten, qty and harga are copied. An empty cart
            // gives an empty "data" array.
            for (int i = 0; i < this.cart.items.size(); i++) {
                HashMap<String, String> map = this.cart.items.get(i);
                JSONObject isi = new JSONObject();
                isi.put("id_konten", map.get("id_konten"));
                isi.put("qty", map.get("qty"));
                isi.put("harga", map.get("harga"));
                array.put(isi);
            }
            data.put("data", array);
            Intent intent = new Intent(this.cart.context, PaymentMethods.class);
            intent.putExtra("data", data.toString());
            // The receiving activity reads type 0 together with the "data" extra.
            intent.putExtra("type", 0);
            this.cart.startActivity(intent);
            // The cart activity is finished after the payment screen starts, so Back from payment
            // does not return to it.
            this.cart.finish();
        } catch (Exception e) {
            // A JSON build failure keeps the user on the cart and shows the payment-method error.
            Snackbar.make(this.cart.contentLayout, this.cart.getString(R.string.error_payment_method), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
