/*
 * Click handler for a cart row's remove button. It shows a loading dialog and posts the row's book
 * id as "id_konten" to the cart delete endpoint, with a DonationCartCallback bound to the
 * adapter's host receiving the reply.
 */
package app.listener;

import android.view.View;

import dialog.ProgressDialogBuilder;
import androidx.appcompat.app.AlertDialog;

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
        // The adapter's screen must be a DonationCartListener, or this cast throws.
        DonationCartListener host = adapter.screen;
        DonationCart cart = host.cart;
        AlertDialog dialog = new ProgressDialogBuilder(cart.context).create();
        dialog.show();
        FormBody body = new FormBody.Builder().add("id_konten", bookId).build();
        cart.utils.post("https://reader.example/api/wl/deleteTroli", body, new DonationCartCallback(host), dialog);
    }
}
