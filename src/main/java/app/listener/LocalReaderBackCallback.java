/*
 * Handles back presses in LocalReader by finishing the activity.
 */
package app.listener;

import androidx.activity.OnBackPressedCallback;

import id.kubuku.kbk26725cb.main.LocalReader;

public final class LocalReaderBackCallback extends OnBackPressedCallback {
    public final LocalReader reader;

    public LocalReaderBackCallback(LocalReader reader, boolean enabled) {
        // The enabled flag decides whether this callback takes the back press at all.
        super(enabled);
        this.reader = reader;
    }

    @Override
    public final void handleOnBackPressed() {
        this.reader.finish();
    }
}
