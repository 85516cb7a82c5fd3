/*
 * Validates the typed voucher code, shows a progress dialog, disables the redeem button and posts
 * the code to the voucher-check endpoint. A DiscountResponseHandler built with this listener and
 * the code handles the reply. The dialog is handed to postRequest along with the request.
 */
package app.listener;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DonationCart;

import androidx.appcompat.app.AlertDialog;
import okhttp3.FormBody;
import dialog.ProgressDialogBuilder;

public final class RedeemVoucherClick implements View.OnClickListener {
    public final DonationCart cart;

    public RedeemVoucherClick(DonationCart cart) {
        this.cart = cart;
    }

    @Override
    public final void onClick(View v) {
        String code = this.cart.voucherCodeInput.getText().toString();
        // An empty field sends no request. It only shows a short warning on the cart layout.
        if (code.isEmpty()) {
            Snackbar.make(this.cart.contentLayout, this.cart.getString(R.string.warning_redeem_code), Snackbar.LENGTH_SHORT).show();
            return;
        }

        ProgressDialogBuilder builder = new ProgressDialogBuilder(this.cart.context);
        builder.setProgressText(this.cart.getString(R.string.check_redeem_code));
        AlertDialog dialog = builder.create();
        dialog.show();

        // The button is disabled before the request goes out, so repeated taps cannot send the
        // same code twice. Nothing in this class enables it again.
        this.cart.redeemButton.setEnabled(false);

        FormBody body = new FormBody.Builder()
        .add("kode_voucher", code)
        .build();
        this.cart.utils.post("https://books.example/api/wl/cekKodeVoucher2", body, new DiscountResponseHandler(this, code), dialog);
    }}
