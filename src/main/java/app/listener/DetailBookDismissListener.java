/*
 * Cancel handler for the book detail input dialog.
 */
package app.listener;

import android.view.View;
import android.widget.EditText;

import id.kubuku.kbk26725cb.main.DetailBook;

public final class DetailBookDismissListener implements View.OnClickListener {

    public final DetailBook book;

    public final EditText input;

    public DetailBookDismissListener(DetailBook dbook, EditText et) {
        book = dbook;
        input = et;
    }

    @Override
    public final void onClick(View v) {
        // The field is cleared before dismissing, so the next time the dialog is shown it starts
        // empty.
        input.setText("");
        book.inputDialog.dismiss();
    }
}
