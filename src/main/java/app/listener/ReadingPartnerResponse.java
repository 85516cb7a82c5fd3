/*
 * Handles the server reply after a reading-partner action. Success clears the partner list and
 * reloads it from page 1. Failures and exceptions show a snackbar. An error reply logs the user
 * out through a local broadcast.
 */
package app.listener;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ReadingPartner;

import util.BroadcastSender;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.json.JSONObject;
import util.ResponseListener;

public final class ReadingPartnerResponse implements ResponseListener {
    public final ReadingPartner partner;

    public ReadingPartnerResponse(ReadingPartner partner) {
        this.partner = partner;
    }

    @Override
    public final void handleResponse(JSONObject data) {
        try {
            if (data.getInt("code") == 200) {
                // The list is cleared and the adapter notified before reloading, so the view never
                // shows entries that are no longer in the list. Page 1 makes loadPartners start
                // over.
                this.partner.partners.clear();
                this.partner.page = 1;
                this.partner.adapter.notifyDataSetChanged();
                ReadingPartner.loadPartners(this.partner);
            } else {
                Snackbar.make(this.partner.rootLayout, data.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception, including a missing "code" or "msg" key, ends up here and shows the
            // exception's message.
            Snackbar.make(this.partner.rootLayout, "ERROR : " + e.getMessage(), Snackbar.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject data) {
        Snackbar.make(this.partner.rootLayout, this.partner.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        // An error reply is treated as an authentication failure. Other parts of the app can react
        // to BROADCAST_LOGOUT.
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(this.partner.context));
    }

}
