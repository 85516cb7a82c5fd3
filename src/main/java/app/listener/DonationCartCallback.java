/*
 * Handles the server reply to a donation cart request. On code 200 it sends a local
 * "BROADCAST_CART" broadcast so other parts of the app learn the cart changed, then reloads the
 * cart. Any other code shows the server's msg in a snackbar. An error reply shows the
 * authentication message and broadcasts a logout.
 */
package app.listener;

import android.content.Intent;

import com.google.android.material.snackbar.Snackbar;

import util.BroadcastSender;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.ResponseListener;

import id.kubuku.kbk26725cb.R;

import org.json.JSONObject;

public final class DonationCartCallback implements ResponseListener {
    /**
     * The nested cart object supplies the context, root view, strings and loadCart used below.
     */
    public final DonationCartListener cart;

    public DonationCartCallback(DonationCartListener cart) {
        this.cart = cart;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        var cart = this.cart;
        try {
            if (response.getInt("code") == 200) {
                var localBroadcastHelper = LocalBroadcastManager.getInstance(cart.cart.context);
                // The broadcast is sent before loadCart is called on the same thread.
                localBroadcastHelper.sendBroadcast(new Intent("BROADCAST_CART"));
                cart.cart.loadCart();
            }
            else {
                Snackbar.make(cart.cart.rootView, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        }
        catch (Exception error) {
            // Covers a missing or non-integer code or a missing msg; the exception's message is
            // shown to the user after the ERROR prefix.
            Snackbar.make(cart.cart.rootView, "ERROR : " + error.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        var cart = this.cart;
        // The snackbar is queued first, then the logout broadcast is sent to local receivers.
        Snackbar.make(cart.cart.rootView, cart.cart.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(cart.cart.context));
    }
}
