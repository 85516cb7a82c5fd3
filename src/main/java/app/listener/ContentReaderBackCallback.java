/*
 * Back-press callback for the content reader that finishes the activity. It intercepts back
 * presses only while it is enabled, as passed to the constructor or set later.
 */
package app.listener;

import androidx.activity.OnBackPressedCallback;

import id.kubuku.kbk26725cb.main.ContentReader;

public final class ContentReaderBackCallback extends OnBackPressedCallback {

    public final ContentReader activity;

    public ContentReaderBackCallback(ContentReader activity, boolean enabled) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        activity.finish();
    }
}
