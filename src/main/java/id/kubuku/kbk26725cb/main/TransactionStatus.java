/*
 * Shows a finished payment's result from its Intent extras: a status line, the order number and
 * the formatted grand total, with a close button handled by TransactionCloseClick.
 */
package id.kubuku.kbk26725cb.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.midtrans.sdk.corekit.core.MidtransSDK;

import app.listener.TransactionCloseClick;
import id.kubuku.kbk26725cb.R;

/** The outcome of a payment: extras "status" (the payment SDK's answer), "nomor_po", "grand_total". */
public class TransactionStatus extends AppCompatActivity {
    public TextView statusText, poNumberText, totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_status);
        statusText = findViewById(R.id.statusText);
        poNumberText = findViewById(R.id.poNumberText);
        totalText = findViewById(R.id.totalText);
        Intent intent = getIntent();
        // Only the SDK's pending status reads as waiting; any other value, or a missing extra,
        // shows paid.
        statusText.setText(MidtransSDK.STATUS_PENDING.equals(intent.getStringExtra("status")) ? R.string.waiting_payment : R.string.paid);
        poNumberText.setText(intent.getStringExtra("nomor_po"));
        // A missing or non-int grand_total is read as 0.
        totalText.setText(DonationCart.rp(intent.getIntExtra("grand_total", 0)));
        findViewById(R.id.closeButton).setOnClickListener(new TransactionCloseClick(this));
    }
}
