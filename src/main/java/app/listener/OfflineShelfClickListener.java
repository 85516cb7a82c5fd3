/*
 * Click listener for the OfflineShelf screen that hides its banner with GONE, so the banner also
 * gives up its layout space. Nothing here shows it again.
 */
package app.listener;

import android.view.View;

import id.kubuku.kbk26725cb.main.OfflineShelf;

/**
 * Listener for click action of {@link OfflineShelf}.
 */
public final class OfflineShelfClickListener implements View.OnClickListener {

    public final OfflineShelf shelf;

    public OfflineShelfClickListener(OfflineShelf shelf) {
        this.shelf = shelf;
    }

    @Override
    public void onClick(View v) {

        shelf.banner.setVisibility(View.GONE);
    }
}
