/*
 * Confirm action that deletes one reading partner: after the user confirms, it shows a progress
 * dialog and posts the stored qr code and friend id to the delete endpoint, with
 * ReadingPartnerResponse handling the reply.
 */
package app.listener;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ReadingPartner;

import okhttp3.FormBody;

import dialog.ConfirmAction;
import dialog.ProgressDialogBuilder;
import androidx.appcompat.app.AlertDialog;

public final class ReadingPartnerDeleteAction implements ConfirmAction {

    /**
     * Gives access to the reading partner screen, whose context, strings and api this action uses.
     */
    public final ReadingPartnerCallback partnerCallback;
    public final String qrCode;
    public final String friendId;

    public ReadingPartnerDeleteAction(ReadingPartnerCallback pc,String qr,String id) {
        partnerCallback = pc;
        qrCode = qr;
        friendId = id;
    }

    @Override
    public final void onConfirm() {
        ReadingPartner partner = partnerCallback.partner;
        ProgressDialogBuilder pb = new ProgressDialogBuilder(partner.context);
        pb.setProgressText(partner.getString(R.string.requesting_action));
        AlertDialog deleteNotification = pb.create();
        // The dialog is shown before the request is sent and is passed to post along with it.
        deleteNotification.show();
        FormBody rqBody = new FormBody.Builder()
                .add("qr", qrCode).add("id_friend", friendId).build();
        partner.api.post("https://bookapp.example/api/wl/deleteFriendlist", rqBody,
                new ReadingPartnerResponse(partner), deleteNotification);
    }
}
