/*
 * Click listener for the ReadingPartner screen that closes it with finish(), returning to the
 * activity below it in the back stack.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.ReadingPartner;

/**
 * Listener untuk click action di halaman {@link ReadingPartner}.
 */
public final class ReadingPartnerClickListener implements View.OnClickListener {

    public final ReadingPartner partner;

    public ReadingPartnerClickListener(ReadingPartner partner) {
        this.partner = partner;
    }

    @Override
    public void onClick(View v) {
        partner.finish();
    }
}
