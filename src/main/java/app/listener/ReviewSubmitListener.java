/*
 * Validates and posts a book review. Once the text passes a length check, the input dialog closes,
 * the rating prompt is hidden, a progress dialog appears, and the text is posted with the book's
 * content id. ReviewResponseCallback handles the reply.
 */
package app.listener;

import android.view.View;
import android.widget.EditText;

import dialog.ProgressDialogBuilder;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DetailBook;

import okhttp3.FormBody;

public final class ReviewSubmitListener implements View.OnClickListener {
    public final DetailBook book;
    public final EditText input;

    public ReviewSubmitListener(DetailBook book, EditText input) {
        this.book = book;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        // A fresh validator each click holds only the one rule added below.
        var validation = new AwesomeValidation(ValidationStyle.BASIC);
        var book = this.book;
        // Requires at least 20 characters, line breaks included. Nothing is sent until this passes.
        validation.addValidation(this.input, "(?s)^.{20,}$", book.getString(R.string.validate_review_text));
        if (validation.validate()) {
            book.inputDialog.dismiss();
            var reviewText = this.input.getText().toString();
            // The rating prompt is hidden as soon as the review is sent, before any reply arrives.
            book.ratePrompt.setVisibility(View.GONE);
            var progressBuilder = new ProgressDialogBuilder(book.context);
            progressBuilder.setProgressText(book.getString(R.string.please_wait));
            var progressDialog = progressBuilder.create();
            progressDialog.show();
            var postBody = new FormBody.Builder().add("id_konten", book.contentId).add("ulasan", reviewText).build();
            // The progress dialog is passed along with the request rather than dismissed here.
            book.utils.post("https://books.example/api/wl/ulasanBukuAdd", postBody, new ReviewResponseCallback(book), progressDialog);
        }
    }
}
