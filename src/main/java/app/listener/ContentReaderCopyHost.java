/*
 * Methods exposed to the reader's WebView page: it reads the stream URL, and reports page changes
 * and copied text back into ContentReader's fields.
 */
package app.listener;

import android.webkit.JavascriptInterface;

import id.kubuku.kbk26725cb.main.ContentReader;

/** The content reader page's JavaScript bridge: stream URL, page number, copy-quota check. */
public final class ContentReaderCopyHost {
    public final ContentReader reader;

    public ContentReaderCopyHost(ContentReader reader) {
        this.reader = reader;
    }

    @JavascriptInterface
    public String getURLStream() {
        return reader.streamUrl;
    }

    @JavascriptInterface
    public void pageChange(String page) {
        // Throws NumberFormatException when the page sends a non-number.
        reader.currentPage = Integer.parseInt(page);
    }

    @JavascriptInterface
    public void copyText(String text) {
        reader.selectedText = text;
        // JavascriptInterface methods run off the UI thread, so the copy check is posted to it
        // once the text is stored.
        reader.runOnUiThread(new ContentReaderCopyTask(this));
    }
}
