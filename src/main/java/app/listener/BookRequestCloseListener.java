/*
 * Click handler that finishes the book request activity, closing the screen without submitting
 * anything.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.BookRequest;

public final class BookRequestCloseListener implements View.OnClickListener {
    public final BookRequest activity;

    public BookRequestCloseListener(BookRequest activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
