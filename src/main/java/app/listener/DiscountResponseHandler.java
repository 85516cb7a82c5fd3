/*
 * Applies a voucher check result to the DonationCart reached through RedeemVoucherClick. A
 * positive discount stores the promo code and the server's totals on the cart, reformats the three
 * price labels, and swaps the voucher form for the applied view. It also wires a
 * RemoveVoucherClick that receives the same formatter and total.
 */
package app.listener;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DonationCart;

import java.text.DecimalFormat;

import org.json.JSONObject;

import util.ResponseListener;
import util.BroadcastSender;

public final class DiscountResponseHandler implements ResponseListener{
    public final RedeemVoucherClick outer;
    public final String promoCode;

    public DiscountResponseHandler(RedeemVoucherClick outer, String promoCode){
        this.outer = outer;
        this.promoCode = promoCode;
    }

    @Override
    public final void handleResponse(JSONObject response){
        RedeemVoucherClick o = this.outer;
        try{
            // The apply button is re-enabled before anything is parsed, so it comes back even when
            // the reply is malformed.
            o.cart.redeemButton.setEnabled(true);
            int code = response.getInt("code");
            DonationCart c = o.cart;
            if(code == 200){
                int diskon = response.getInt("diskon");
                // diskon only decides whether the voucher is accepted. It is then overwritten by
                // total_diskon, which is the figure stored and shown.
                if(diskon > 0){
                    c.voucherCode = promoCode;
                    // Grouping uses the default locale's separator, so 1500000 prints as 1,500,000
                    // where that separator is a comma.
                    DecimalFormat df = new DecimalFormat("#,###,###");
                    int total = response.getInt("total");
                    diskon = response.getInt("total_diskon");
                    int grand_total = response.getInt("grand_total");
                    c.total = grand_total;
                    c.subTotal = total;
                    c.discount = diskon;
                    c.subTotalText.setText("Rp. " + df.format(total));
                    c.discountText.setText("Rp. "+ df.format(diskon));
                    c.totalText.setText("Rp. "+ df.format(grand_total));
                    c.voucherForm.setVisibility(View.GONE);
                    c.voucherApplied.setVisibility(View.VISIBLE);
                    c.removeVoucherButton.setOnClickListener(new RemoveVoucherClick(DiscountResponseHandler.this, df, total));
                } else{
                    // A 200 reply with a zero or negative discount is reported as an invalid code.
                    Snackbar.make(c.rootView, c.getString(R.string.invalid_code), Snackbar.LENGTH_SHORT).show();
                }
            } else{
                Snackbar.make(c.rootView, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e){
            // The exception message is shown to the user as is, after the ERROR prefix.
            Snackbar.make(o.cart.rootView, "ERROR : "+e.getMessage(), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject error){
        RedeemVoucherClick o = this.outer;
        DonationCart c = o.cart;
        Snackbar.make(c.rootView, c.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(o.cart.context));
    }
}
