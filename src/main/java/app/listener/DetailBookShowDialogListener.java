/*
 * Click handler that shows the detail screen's input dialog, which DetailBookDismissListener
 * clears and dismisses again.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.DetailBook;

public final class DetailBookShowDialogListener implements View.OnClickListener {

    public final DetailBook book;

    public DetailBookShowDialogListener(DetailBook dbook) {
        book = dbook;
    }

    @Override
    public final void onClick(View v) {
        book.inputDialog.show();
    }
}
