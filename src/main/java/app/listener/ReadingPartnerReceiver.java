/*
 * Reloads the reading-partner list from page 1 whenever a broadcast reaches this receiver. The
 * intent's contents are ignored.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import id.kubuku.kbk26725cb.main.ReadingPartner;

public final class ReadingPartnerReceiver extends BroadcastReceiver {
    public final ReadingPartner partner;

    public ReadingPartnerReceiver(ReadingPartner partner) {
        this.partner = partner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The list is cleared and the adapter notified before loadPartners, the same reset the
        // reading-partner response performs.
        this.partner.partners.clear();
        this.partner.page = 1;
        this.partner.adapter.notifyDataSetChanged();
        ReadingPartner.loadPartners(this.partner);
    }}
