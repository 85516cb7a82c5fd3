/*
 * Closes the TransactionStatus activity when the bound view is clicked.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.TransactionStatus;

public final class TransactionCloseClick implements View.OnClickListener {
    public final TransactionStatus status;

    public TransactionCloseClick(TransactionStatus status) {
        this.status = status;
    }

    @Override
    public final void onClick(View view) {
        this.status.finish();
    }
}
