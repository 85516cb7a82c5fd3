/*
 * Removal hook for the reading partner list: asking to remove a partner opens a confirmation
 * dialog whose confirm action deletes that partner.
 */
package app.listener;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ReadingPartner;

import adapter.FriendListListener;
import dialog.AlertDialogBuilder;

public final class ReadingPartnerCallback implements FriendListListener {

    public final ReadingPartner partner;

    public ReadingPartnerCallback(ReadingPartner rp) {
        partner = rp;
    }

    @Override
    public final void onRemove(String qr, String friendId) {
        // The action keeps this callback to reach the screen, plus the qr code and friend id of
        // the chosen row.
        AlertDialogBuilder builder = new AlertDialogBuilder(partner.context, new ReadingPartnerDeleteAction(this, qr, friendId));
        builder.setAlertTitle(partner.getString(R.string.confirmation));
        builder.setAlertMessage(partner.getString(R.string.remove_partner_confirm));
        builder.create().show();
    }
}
