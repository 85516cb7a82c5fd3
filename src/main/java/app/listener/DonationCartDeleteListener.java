/*
 * Click handler for a cart row's remove button. It shows a loading dialog and posts the row's book
 * id as "id_konten" to the cart delete endpoint, with a DonationCartDeleteCallback bound to the
 * adapter's host receiving the reply.
 */
package app.listener;

import android.view.View;

import app.dialog.LoadingDialogBuilder;
import app.ui.AppDialog;

import id.kubuku.kbk26725cb.main.DonationCart;

import okhttp3.FormBody;

public final class DonationCartDeleteListener implements View.OnClickListener {
    public final DonationCartAdapter adapter;
    public final String bookId;

    public DonationCartDeleteListener(DonationCartAdapter adapter, int pos, String bookId) {
        this.adapter = adapter;
        this.bookId = bookId;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's screen must be a DonationCartHost, or this cast throws.
        DonationCartHost host = (DonationCartHost) adapter.screen;
        DonationCart cart = host.activity;
        AppDialog dialog = new LoadingDialogBuilder(cart.context).create();
        dialog.show();
        FormBody body = new FormBody.Builder().add("id_konten", bookId).build();
        cart.jsonUtils.post("https://reader.example/api/wl/deleteTroli", body, new DonationCartDeleteCallback(host), dialog);
    }
}
