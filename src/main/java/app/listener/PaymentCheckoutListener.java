/*
 * Checkout button handler for the payment methods screen. If no method is chosen, shown by the id
 * still being "-", it only shows a warning. Otherwise it builds a request body in one of two forms
 * depending on paymentMode, switches the screen to a progress state and posts to the matching
 * checkout endpoint. PaymentCheckoutCallback handles the reply. Any exception while building the
 * body is shown as a snackbar with its message.
 */
package app.listener;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.PaymentMethods;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class PaymentCheckoutListener implements View.OnClickListener {

    public final PaymentMethods activity;

    public PaymentCheckoutListener(PaymentMethods activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.selectedPaymentId.equals("-")) {
            try {
                String urlServer;
                RequestBody body;

                // Mode 0 writes the payment choice into the activity's shared params object and
                // sends the whole object as a JSON body, so these keys stay in params after the
                // call.
                if (activity.paymentMode == 0) {
                    activity.params.put("id_payment", activity.selectedPaymentId);
                    activity.params.put("provider", activity.provider);
                    activity.params.put("fee", String.valueOf(activity.fee));
                    activity.params.put("total", String.valueOf(activity.totalPrice));

                    body = RequestBody.create(activity.params.toString(), MediaType.parse("application/json; charset=utf-8"));
                    urlServer = "https://reader.example/api/wl/checkOutToken";
                } else {
                    // Other modes send form fields instead and take "nilai" from the "total"
                    // already in params; getString throws if that key is absent, which lands in
                    // the catch before any view changes.
                    body = new FormBody.Builder()
                            .add("nilai", activity.params.getString("total"))
                            .add("id_payment", activity.selectedPaymentId)
                            .add("provider", activity.provider)
                            .add("fee", String.valueOf(activity.fee))
                            .build();
                    urlServer = "https://reader.example/api/wl/checkOutTokenDonasiPoin";
                }

                activity.progressBar.setVisibility(View.VISIBLE);
                activity.checkoutButton.setText(activity.getString(R.string.checking_out));
                activity.contentView.setVisibility(View.GONE);

                activity.jsonUtils.post(urlServer, body, new PaymentCheckoutCallback(activity), null);
            } catch (Exception e) {
                Snackbar.make(activity.contentView, e.getMessage(), Snackbar.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Snackbar.make(activity.contentView, activity.getString(R.string.warning_choose_payment), Snackbar.LENGTH_SHORT).show();
        }
    }
}
