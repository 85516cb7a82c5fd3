/*
 * Turns a scanned QR result into a request to add a reading partner, showing a progress dialog
 * labelled adding_partner while the request runs.
 */
package app.listener;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ReadingPartner;

import androidx.appcompat.app.AlertDialog;
import okhttp3.FormBody;
import dialog.ProgressDialogBuilder;
import dialog.QrScanCallback;

public final class QrResultHandler implements QrScanCallback {
    public final ReadingPartner partner;

    public QrResultHandler(ReadingPartner partner){
        this.partner = partner;
    }

    @Override
    public final void onQrScanned(String qrResult){
        ProgressDialogBuilder builder = new ProgressDialogBuilder(this.partner.context);
        builder.setProgressText(this.partner.getString(R.string.adding_partner));
        AlertDialog dialog = builder.create();
        dialog.show();
        FormBody body = new FormBody.Builder().add("qr", qrResult).build();
        // The raw scan text is sent as the qr form field. The dialog is handed to the post call
        // together with a ReadingPartnerResponse that reloads the list.
        this.partner.api.post("https://library.example/api/wl/addFriendList", body, new ReadingPartnerResponse(this.partner), dialog);
    }
}
