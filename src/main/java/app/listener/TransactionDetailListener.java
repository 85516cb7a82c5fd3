/*
 * Fills the TransactionDetail screen from the transaction reply. On code 200, it reads amounts and
 * status from a "payment" object when the reply has one. Otherwise it derives them from the
 * "cara_bayar" string and the first "data" item, and shows the transaction as waiting for payment.
 * It then either fills the item list for DONASI_BELI or shows the first item's sub-total. Any
 * other code shows "msg" in the error layout.
 */
package app.listener;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.TransactionDetail;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

import util.JsonUtils;
import util.ResponseListener;

public final class TransactionDetailListener implements ResponseListener {
    public final TransactionDetail detail;

    public TransactionDetailListener(TransactionDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        TransactionDetail activity = this.detail;

        try {
            Log.d("[LIBRARY]", "TRANSACTION DETAIL");
            Log.d("[LIBRARY]", response.toString());
            // The progress bar is hidden before the code is checked, so it goes away for both
            // success and error replies.
            activity.progressBar.setVisibility(View.GONE);
            int code = response.getInt("code");
            if (code == 200) {
                activity.contentLayout.setVisibility(View.VISIBLE);
                // The pattern groups thousands with the default locale's separator, so 1500000
                // shows as "1,500,000" in an English locale.
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                // getString throws when "jenis" is absent, which ends the handler after the
                // content layout is already visible.
                String type = response.getString("jenis");
                // opt returns the raw value, so a missing key, JSON null or a non-object value all
                // fall through to the cara_bayar branch.
                Object paymentData = response.opt("payment");
                int discount;
                int total;
                if (paymentData instanceof JSONObject) {
                    JSONObject payment = (JSONObject) paymentData;
                    // The PO number is kept on the screen because TransactionDetailLinkListener
                    // reads it to build the payment link.
                    activity.poNumber = payment.getString("nomor_po");
                    activity.poNumberText.setText(activity.poNumber);
                    activity.totalText.setText("Rp. " + formatter.format(payment.getInt("total_harga")));
                    activity.discountText.setText("Rp. " + formatter.format(payment.getInt("diskon_rupiah")));
                    activity.grandTotalText.setText("Rp. " + formatter.format(payment.getInt("grand_total")));
                    activity.feeText.setText("Rp. " + formatter.format(payment.getInt("fee")));
                    activity.dateText.setText(payment.getString("date"));
                    String resultMidtrans = payment.optString("result_midtrans", null);
                    String provider = payment.optString("provider", null);
                    activity.nameText.setText(payment.getString("name"));
                    int status = payment.getInt("status");
                    // Status 0 shows the waiting badge and the pay button. 1 only attaches the pay
                    // link, without showing the button or a badge. 2 shows the paid badge and 9
                    // the cancelled one. Any other value leaves the badge and button as they were.
                    switch (status) {
                        case 0:
                            activity.statusBadge.setText(activity.getString(R.string.waiting_payment));
                            activity.statusBadge.setBackground(ContextCompat.getDrawable(activity.context, R.drawable.badge_primary));
                            activity.statusBadge.setVisibility(View.VISIBLE);
                            activity.payButton.setVisibility(View.VISIBLE);
                            activity.payButton.setOnClickListener(new TransactionDetailLinkListener(activity));
                            break;
                        case 1:
                            activity.payButton.setOnClickListener(new TransactionDetailLinkListener(activity));
                            break;
                        case 2:
                            activity.statusBadge.setText(activity.getString(R.string.paid));
                            activity.statusBadge.setBackground(ContextCompat.getDrawable(activity.context, R.drawable.badge_green));
                            activity.statusBadge.setVisibility(View.VISIBLE);
                            break;
                        case 9:
                            activity.statusBadge.setText(activity.getString(R.string.cancelled));
                            activity.statusBadge.setBackground(ContextCompat.getDrawable(activity.context, R.drawable.badge_red));
                            activity.statusBadge.setVisibility(View.VISIBLE);
                            break;
                    }
                } else {
                    // Without a payment object, the method starts as "-" and the amounts start at
                    // 0. These defaults are what is shown when cara_bayar is absent.
                    JSONObject cb = null;
                    String paymentMethod = "-";
                    int grandTotal = 0;
                    int feeAmount = 0;
                    if (response.has("cara_bayar") && !response.isNull("cara_bayar")) {
                        // cara_bayar holds JSON as a string, so it is read with getString and then
                        // parsed. Text that isn't valid JSON throws and ends the whole handler.
                        cb = new JSONObject(response.getString("cara_bayar"));
                        String finalRedirectUrl = cb.optString("finish_redirect_url", "");
                        if (!finalRedirectUrl.isEmpty()) {
                            Uri uri = Uri.parse(finalRedirectUrl);
                            // The PO number is the redirect URL's last path segment, so a URL
                            // ending in "/abc/XYZ" gives "XYZ". An empty URL leaves poNumber
                            // unchanged.
                            activity.poNumber = uri.getLastPathSegment();
                        }

                        JSONObject txDetails = cb.optJSONObject("transaction_details");
                        if (txDetails != null) {
                            grandTotal = txDetails.optInt("gross_amount", 0);
                        }

                        JSONArray itemDetails = cb.optJSONArray("item_details");
                        if (itemDetails != null) {
                            for (int i = 0; i < itemDetails.length(); ++i) {
                                JSONObject item = itemDetails.getJSONObject(i);
                                // Only the first item whose id is "admin-fee" counts as the fee.
                                if ("admin-fee".equals(item.optString("id"))) {
                                    feeAmount = item.optInt("price", 0);
                                    break;
                                }
                            }
                        }

                        JSONArray enabledPayments = cb.optJSONArray("enabled_payments");
                        if (enabledPayments != null && enabledPayments.length() > 0) {
                            paymentMethod = enabledPayments.getString(0);
                        }
                    }

                    discount = 0;
                    total = 0;
                    if (response.has("data") && response.getJSONArray("data").length() > 0) {
                        JSONObject item = response.getJSONArray("data").getJSONObject(0);

                        // total_harga is preferred. When it is missing, the item's sub_total is
                        // used, and 0 when both are missing.
                        total = item.optInt("total_harga", item.optInt("sub_total", 0));
                        discount = item.optInt("diskon_rupiah", 0);
                    }

                    // Worked case: total 100000, fee 4000 and discount 10000 with no gross_amount
                    // give 100000 + 4000 - 10000 = 94000.
                    if (grandTotal == 0) {
                        grandTotal = total + feeAmount - discount;
                    }

                    activity.poNumberText.setText(activity.poNumber != null ? activity.poNumber : "-");
                    activity.totalText.setText("Rp. " + formatter.format(total));
                    activity.discountText.setText("Rp. " + formatter.format(discount));
                    activity.grandTotalText.setText("Rp. " + formatter.format(grandTotal));
                    activity.feeText.setText("Rp. " + formatter.format(feeAmount));
                    activity.dateText.setText("-");
                    activity.nameText.setText(paymentMethod);
                    // This branch always presents the transaction as waiting for payment, with the
                    // pay button wired to the link listener.
                    activity.statusBadge.setText(activity.getString(R.string.waiting_payment));
                    activity.statusBadge.setBackground(ContextCompat.getDrawable(activity.context, R.drawable.badge_primary));
                    activity.statusBadge.setVisibility(View.VISIBLE);
                    activity.payButton.setVisibility(View.VISIBLE);
                    activity.payButton.setOnClickListener(new TransactionDetailLinkListener(activity));
                }

                // For DONASI_BELI, the whole "data" array is copied into the adapter's list and
                // the adapter is told to redraw.
                if (type.equals("DONASI_BELI")) {
                    JsonUtils.fillList(activity.items, response.getJSONArray("data"));
                    activity.itemAdapter.notifyDataSetChanged();
                } else {
                    activity.summaryLayout.setVisibility(View.GONE);
                    activity.itemsLayout.setVisibility(View.VISIBLE);
                    // getInt has no fallback here, so an empty "data" array or a missing sub_total
                    // throws and the sub-total text stays unset.
                    int subTotal = response.getJSONArray("data").getJSONObject(0).getInt("sub_total");
                    activity.subTotalText.setText("Rp. " + formatter.format(subTotal));
                }
            } else {
                activity.errorLayout.setVisibility(View.VISIBLE);
                activity.errorText.setText(response.getString("msg"));
            }
        } catch (Exception e) {
            // Any JSON failure above is only printed, leaving the screen as the earlier steps left
            // it.
            e.printStackTrace();
        }

    }

    /**
     * Errors are ignored, so on this path the progress bar stays as it was.
     */
    @Override
    public final void handleError(JSONObject response) {
    }
}
