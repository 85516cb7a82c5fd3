/*
 * WebChromeClient for the offline reader that routes page console output to the debug log.
 */
package app.listener;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import id.kubuku.kbk26725cb.main.OfflineReader;

public final class OfflineReaderChromeClient extends WebChromeClient {

    /**
     * The reader passed in is not kept.
     */
    public OfflineReaderChromeClient(OfflineReader offlineReader) {

    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage cm) {
        Log.d("[LOG]", "CONSOLE MESSAGE: ");
        Log.d("[LOG]", cm.message());
        // Returning true marks the message as handled, so WebView does not log it again itself.
        return true;
    }
}
