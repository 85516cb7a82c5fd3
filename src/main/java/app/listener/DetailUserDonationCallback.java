/*
 * Donation dialog listener bound to a donation detail screen; it declares no methods of its own
 * and only holds that screen.
 */
package app.listener;

import id.kubuku.kbk26725cb.main.DetailUserDonation;

import dialog.DonationDialogListener;

public final class DetailUserDonationCallback implements DonationDialogListener {

    public final DetailUserDonation donation;

    public DetailUserDonationCallback(DetailUserDonation detailUserDonation) {
        donation = detailUserDonation;
    }
}
