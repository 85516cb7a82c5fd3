package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.UserDonationList;

/** Reload button of the donation list's error layout: asks for the same page again. */
public final class DonationListReloadListener implements View.OnClickListener {
    public final UserDonationListCallback callback;

    public DonationListReloadListener(UserDonationListCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        UserDonationList a = callback.activity;
        a.errorLayout.setVisibility(View.GONE);
        a.progressBar.setVisibility(View.VISIBLE);
        UserDonationList.loadDonations(a);
    }
}
