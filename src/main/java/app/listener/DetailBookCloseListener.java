/*
 * Click handler that closes the book detail screen by finishing its activity.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.DetailBook;

public final class DetailBookCloseListener implements View.OnClickListener {
    public final DetailBook activity;

    public DetailBookCloseListener(DetailBook activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
