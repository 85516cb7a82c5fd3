/*
 * Closes the transaction detail screen when the bound view is tapped by finishing its activity.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.TransactionDetail;

public final class FinishActivityListener implements View.OnClickListener {
    public final TransactionDetail detail;

    public FinishActivityListener(TransactionDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        this.detail.finish();
    }
}
