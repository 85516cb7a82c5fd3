package app.listener;

import id.kubuku.kbk26725cb.main.DonationCart;

/**
 * Listener dan event handler untuk DonationCart.
 */
public final class DonationCartListener {
    /**
     * Keeps a reference to its DonationCart. The class declares no methods of its own.
     */
    public final DonationCart cart;

    public DonationCartListener(DonationCart cart) {
        this.cart = cart;
    }
}
