/*
 * Send button of the book request form: hides the form, shows the progress bar and posts the
 * title, author, publisher, year and description; BookRequestCallback handles the reply.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.BookRequest;

import okhttp3.FormBody;

public final class BookRequestSubmitter implements View.OnClickListener {
    public final BookRequest activity;

    public BookRequestSubmitter(BookRequest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BookRequest a = activity;
        a.contentView.setVisibility(View.GONE);
        a.errorLayout.setVisibility(View.GONE);
        a.progressBar.setVisibility(View.VISIBLE);
        FormBody body = new FormBody.Builder()
                .add("judul", a.titleInput.getText().toString())
                .add("penulis", a.authorInput.getText().toString())
                .add("penerbit", a.publisherInput.getText().toString())
                .add("tahun", a.yearInput.getText().toString())
                .add("deskripsi", a.descriptionInput.getText().toString())
                .build();
        a.utils.post("https://books.example/api/wl/requestBuku", body, new BookRequestCallback(this), null);
    }
}
