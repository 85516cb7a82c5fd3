/*
 * Applies a voucher result to the PaymentMethods screen. It sets the total, the stored voucher
 * strings and the discount and total labels from either a nominal amount or a percentage of
 * basePrice. It then re-reads the selected payment method and warns if the app that method needs
 * is missing. All state lives on the shared PaymentMethods instance, which later steps read.
 */
package app.listener;

import android.content.pm.PackageManager;

import com.midtrans.sdk.corekit.core.PaymentMethod;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.PaymentMethods;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import dialog.AlertDialogBuilder;

public final class PaymentDiscountApplier implements DiscountListener {
    public final PaymentMethods paymentMethods;

    public PaymentDiscountApplier(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public final void applyDiscount(int nominal, double presen, String total, String nominalBeforeDisc, String disc) {
        // The grouping pattern follows the default locale, so 5000 shows as "5,000" in an English
        // locale.
        NumberFormat gandaPemisah = new DecimalFormat("#,###,###");
        // A nominal-only voucher takes the nominal off basePrice as given. For example, a basePrice
        // of 50000 and a nominal of 5000 give a totalPrice of 45000.
        if (nominal > 0 && presen == 0.0d) {
            this.paymentMethods.discountAmount = nominal;
            this.paymentMethods.totalPrice = this.paymentMethods.basePrice - nominal;
            this.paymentMethods.voucherTotal = total;
            this.paymentMethods.voucherNominal = nominalBeforeDisc;
            this.paymentMethods.voucherDiscount = disc;

            this.paymentMethods.discountText.setText("Rp. " + gandaPemisah.format((long) nominal));
            this.paymentMethods.totalText.setText("Rp. " + gandaPemisah.format(this.paymentMethods.totalPrice));
        } else if (nominal > 0 && presen > 0.0d) {
            // A nominal and a percentage together leave the totals unchanged.
        } else if (nominal != 0 || !(presen > 0.0d)) {
            this.paymentMethods.discountAmount = 0;
            this.paymentMethods.totalPrice = this.paymentMethods.basePrice;
            this.paymentMethods.voucherTotal = "-";
            this.paymentMethods.voucherNominal = "-";
            this.paymentMethods.voucherDiscount = "-";

            this.paymentMethods.discountText.setText("Rp. " + gandaPemisah.format((long) nominal));
            this.paymentMethods.totalText.setText("Rp. " + gandaPemisah.format((long) this.paymentMethods.basePrice));
        } else {
            // Reached only when nominal is 0 and presen is positive. For example, presen 10 and
            // basePrice 50000 give hitung 5000.0 and a totalPrice of 45000.
            double hitung = presen / 100.0d * this.paymentMethods.basePrice;
            this.paymentMethods.totalPrice = this.paymentMethods.basePrice - ((int) Math.round(hitung));
            this.paymentMethods.voucherTotal = total;
            this.paymentMethods.voucherNominal = nominalBeforeDisc;
            this.paymentMethods.voucherDiscount = disc;

            // The label formats the unrounded double, while totalPrice and discountAmount use the
            // value rounded to the nearest int.
            this.paymentMethods.discountText.setText("Rp. " + gandaPemisah.format(hitung));
            this.paymentMethods.totalText.setText("Rp. " + gandaPemisah.format((long) this.paymentMethods.totalPrice));

            this.paymentMethods.discountAmount = (int) Math.round(hitung);
        }

        // The selected method is read again after every discount, so the payment method always
        // matches the current selection.
        this.paymentMethods.paymentMethod = PaymentMethods.getSelectedPaymentMethod(this.paymentMethods);
        if (this.paymentMethods.paymentMethod == PaymentMethod.GO_PAY) {
            PackageManager packageManager = this.paymentMethods.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is not installed. That
            // exception is the only trigger for the alert, and the method choice itself is kept.
            try {
                packageManager.getPackageInfo("com.gojek.app", 0);
            } catch (PackageManager.NameNotFoundException e) {
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this.paymentMethods.context, this.paymentMethods.alertStyle);
                alertDialogBuilder.setAlertMessage(this.paymentMethods.getString(R.string.gojek_not_installed));
                alertDialogBuilder.create().show();
            }
        }
    }
}
