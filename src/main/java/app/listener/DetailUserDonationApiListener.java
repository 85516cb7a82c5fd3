/*
 * Handles the server reply to a user donation request: a normal reply shows its "msg" text in a
 * snackbar on the donation screen, and an error reply broadcasts a logout request through the
 * local broadcast manager.
 */
package app.listener;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.main.DetailUserDonation;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import util.ResponseListener;

public final class DetailUserDonationApiListener implements ResponseListener {

    public final DetailUserDonation donation;

    public DetailUserDonationApiListener(DetailUserDonation detailUserDonation) {
        donation = detailUserDonation;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            Snackbar.make(donation.rootView, response.getString("msg"),
                    Snackbar.LENGTH_SHORT).show();
        } catch (Exception ex) {
            // A reply without a "msg" string is only logged; the user sees nothing.
            ex.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject object) {
        BroadcastSender.send("BROADCAST_LOGOUT",
                LocalBroadcastManager.getInstance(donation.context));
    }
}
