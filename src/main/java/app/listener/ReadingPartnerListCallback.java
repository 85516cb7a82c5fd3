/*
 * Handles the server reply for one page of reading partners on a ReadingPartner screen. A reply
 * with code 200 stores the total, loads the page's rows into the shared partner list and refreshes
 * the adapter. Any other code shows the server message. A failed request is treated as an
 * authentication problem: it shows that error and broadcasts a logout.
 */
package app.listener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ReadingPartner;

import org.json.JSONObject;

import util.BroadcastSender;
import util.JsonUtils;
import util.ResponseListener;

/** Appends one page of reading partners and keeps the total for paging; another code shows the message. */
public final class ReadingPartnerListCallback implements ResponseListener {
    public final ReadingPartner partner;

    public ReadingPartnerListCallback(ReadingPartner partner) {
        this.partner = partner;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        ReadingPartner p = this.partner;
        // Cleared before the code check, so it is reset on success and on a server-side failure
        // alike.
        p.loading = false;
        if (response.optInt("code") == 200) {
            p.total = response.optInt("total");
            JsonUtils.fillList(p.partners, response.optJSONArray("data"));
            p.adapter.notifyDataSetChanged();
        } else {
            Snackbar.make(p.rootLayout, response.optString("msg"), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        partner.loading = false;
        Snackbar.make(partner.rootLayout, partner.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(partner.context));
    }
}
