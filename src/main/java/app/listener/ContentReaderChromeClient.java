/*
 * Chrome client for the reader's web view that logs each page console message under a fixed header
 * line and returns true, reporting the message as handled.
 */
package app.listener;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import id.kubuku.kbk26725cb.main.ContentReader;

public final class ContentReaderChromeClient extends WebChromeClient {
    public ContentReaderChromeClient(ContentReader ignored) {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.d("[LOG]", "CONSOLE MESSAGE: ");
        Log.d("[LOG]", consoleMessage.message());
        return true;
    }
}
