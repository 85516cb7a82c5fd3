/*
 * Writes the reader WebView's JavaScript console messages to the debug log. The LocalReader
 * argument is not kept.
 */
package app.listener;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import id.kubuku.kbk26725cb.main.LocalReader;

public final class ReaderWebChromeClient extends WebChromeClient {
    public ReaderWebChromeClient(LocalReader reader) {
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage msg) {
        Log.d("[LOG]", "CONSOLE MESSAGE: ");
        Log.d("[LOG]", msg.message());
        // Returning true marks the message as handled, so the WebView does not also log it itself.
        return true;
    }
}
