/*
 * Opens the payment page for the TransactionDetail screen's PO number in a browser through an
 * ACTION_VIEW intent. If no PO number is set, it shows a short toast instead.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import id.kubuku.kbk26725cb.main.TransactionDetail;

public final class TransactionDetailLinkListener implements View.OnClickListener {

    public final TransactionDetail detail;

    public TransactionDetailLinkListener(TransactionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {

        if (detail.poNumber == null || detail.poNumber.isEmpty()) {
            Toast.makeText(detail.context, "Nomor PO tidak tersedia", Toast.LENGTH_SHORT).show();
            return;
        }

        // The PO number becomes the last path segment of the page address.
        // TransactionDetailListener likewise takes it from a redirect URL's last segment.
        String url = "https://donasi.library.example/pembayaran/" + detail.poNumber;
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        detail.startActivity(browse);

    }

}
