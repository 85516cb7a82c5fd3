/*
 * Exposes reader callbacks to a web page through @JavascriptInterface methods. The host sets the
 * mode: a LocalReaderPayload means the local reader, and a ReaderActivityHolder means the offline
 * reader with its database. The stream URL and title come from the constructor, and highlights are
 * read from and written to the database per user and book.
 */
package app.listener;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import id.kubuku.kbk26725cb.R;

import org.json.JSONObject;

public final class ReaderJsBridge {
    public final ReaderHost host;
    public final String url;
    /**
     * Only the title reaches the page, through getBookObject.
     */
    public final String bookTitle;

    public ReaderJsBridge(Context context, ReaderHost host, String url, String id, String title) {
        this.host = host;
        this.url = url;
        this.bookTitle = title;
    }

    /**
     * WebView runs JavaScript interface methods on its own background thread, not the UI thread.
     */
    @JavascriptInterface
    public void closeReader() {
        // Closes the local reader or the offline reader, whichever this bridge serves.
        var a = this.host instanceof LocalReaderPayload p ? p.callback.reader : ((ReaderActivityHolder) this.host).reader;
        a.finish();
    }

    @JavascriptInterface
    public void copyText(String text) {
        if (this.host instanceof LocalReaderPayload p) {
            // The local reader asks the server for its copy quota instead.
            p.callback.reader.runOnUiThread(new LocalReaderCopyTask(p));
            return;
        }
        var a = ((ReaderActivityHolder) this.host).reader;
        // Copying is always refused offline. The given text is not used.
        Toast.makeText(a.context, a.getString(R.string.cant_copy), Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void documentLoaded(boolean enableTTS, int dailyKey) {
        // No action.
    }

    /**
     * Returns a JSON string holding only the "judul" key, and "-" if building it fails.
     */
    @JavascriptInterface
    public String getBookObject() {
        try {
            var bookObject = new JSONObject();
            bookObject.put("judul", this.bookTitle);
            return bookObject.toString();
        }
        catch (Exception e) {
            return "-";
        }
    }

    @JavascriptInterface
    public String getHighlights() {
        try {
            // The highlights stored by updateHighlights; "-" when there are none (or no offline reader).
            var a = ((ReaderActivityHolder) this.host).reader;
            return a.db.getHighlights(a.db.getUID(), a.bookId);
        }
        catch (Exception error) {
            error.printStackTrace();
            return "-";
        }
    }

    @JavascriptInterface
    public String getURLStream() {
        // The stream URL is logged at debug level on every request from the page.
        Log.d("[LOG]", "GET URL STREAM: " + this.url);
        return this.url;
    }

    @JavascriptInterface
    public void pageChange(String data) {
        // No action.
    }

    @JavascriptInterface
    public void readText(String data) {
        // No action.
    }

    @JavascriptInterface
    public void textToSpeech(String data) {
        // No action.
    }

    @JavascriptInterface
    public void updateHighlights(String data) {
        var a = ((ReaderActivityHolder) this.host).reader;
        var db = a.db;
        var userId = db.getUID();
        var bookId = a.bookId;
        // getHighlights answers "-" when no row exists, so that value selects an insert; anything
        // else updates the existing row.
        if (!db.getHighlights(userId, bookId).equals("-")) {
            a.db.updateHighlight(userId, bookId, data);
        }
        else {
            a.db.insertHighlight(userId, bookId, data);
        }
    }
}
