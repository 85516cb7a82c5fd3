/*
 * Resets a DonationCart to the undiscounted total captured when this listener was built. It clears
 * the voucher code, zeroes the discount and rewrites the three amount labels. It then swaps the
 * applied-voucher panel back for the entry form.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.DonationCart;

import java.text.DecimalFormat;

/** Drops the applied voucher: the cart goes back to its total without a discount. */
public final class RemoveVoucherClick implements View.OnClickListener {
    public final DiscountResponseHandler handler;
    public final DecimalFormat df;
    public final int total;

    public RemoveVoucherClick(DiscountResponseHandler handler, DecimalFormat df, int total) {
        this.handler = handler;
        this.df = df;
        this.total = total;
    }

    @Override
    public final void onClick(View v) {
        DonationCart c = handler.outer.cart;
        c.voucherCode = "";
        // Total and subtotal both take the same stored amount, since no discount is left to
        // subtract.
        c.total = total;
        c.subTotal = total;
        c.discount = 0;
        c.subTotalText.setText("Rp. " + df.format(total));
        c.discountText.setText("Rp. 0");
        c.totalText.setText("Rp. " + df.format(total));
        c.voucherCodeInput.setText("");
        c.voucherApplied.setVisibility(View.GONE);
        c.voucherForm.setVisibility(View.VISIBLE);
    }
}
