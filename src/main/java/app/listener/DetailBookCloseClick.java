/*
 * Closes the DetailBook activity when the bound view is clicked.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.DetailBook;

public final class DetailBookCloseClick implements View.OnClickListener {
    public final DetailBook book;

    public DetailBookCloseClick(DetailBook book) {
        this.book = book;
    }

    @Override
    public final void onClick(View view) {
        book.finish();
    }

}
