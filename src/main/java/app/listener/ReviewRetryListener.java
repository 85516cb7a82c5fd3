/*
 * Retry button of the ReviewPage error layout: hides the error and asks for the same page again.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.ReviewPage;

public final class ReviewRetryListener implements View.OnClickListener {
    public final ReviewPageCallback callback;

    public ReviewRetryListener(ReviewPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        callback.page.errorLayout.setVisibility(View.GONE);
        ReviewPage.reload(callback.page);
    }
}
