package app.listener;

import id.kubuku.kbk26725cb.main.ReadingPartner;

import adapter.FriendListListener;

public final class ReadingPartnerCallback implements FriendListListener {

    public final ReadingPartner partner;

    public ReadingPartnerCallback(ReadingPartner rp) {
        partner = rp;
    }
}
