/*
 * Opens the review page for the book on the detail screen, passing the book's content id as the
 * "id_konten" extra.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import id.kubuku.kbk26725cb.main.DetailBook;
import id.kubuku.kbk26725cb.main.ReviewPage;

public final class DetailBookReviewListener implements View.OnClickListener {

    public final DetailBook book;

    public DetailBookReviewListener(DetailBook dbook) {
        book = dbook;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(book.context, ReviewPage.class);
        intent.putExtra("id_konten", book.contentId);
        book.startActivity(intent);
    }
}
