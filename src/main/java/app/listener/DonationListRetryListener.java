/*
 * Reaches the UserDonationList activity through its callback, swaps the empty layout for the
 * progress bar and calls loadDonations again.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.UserDonationList;

/** Retry button of the empty donation list: loads the list again. */
public final class DonationListRetryListener implements View.OnClickListener {
    public final UserDonationListCallback callback;

    public DonationListRetryListener(UserDonationListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        UserDonationList a = callback.activity;
        // Hidden before the request so the spinner shows alone until the reply arrives.
        a.emptyLayout.setVisibility(View.GONE);
        a.progressBar.setVisibility(View.VISIBLE);
        UserDonationList.loadDonations(a);
    }
}
