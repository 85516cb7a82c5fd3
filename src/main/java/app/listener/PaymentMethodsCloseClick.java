/*
 * Closes the PaymentMethods activity when the bound view is clicked.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.PaymentMethods;

public final class PaymentMethodsCloseClick implements View.OnClickListener {
    public final PaymentMethods paymentMethods;

    public PaymentMethodsCloseClick(PaymentMethods paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    @Override
    public final void onClick(View v) {
        this.paymentMethods.finish();
    }
}
