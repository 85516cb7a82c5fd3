/*
 * Handles the reply that opens a book in the local reader. On code 200 it copies the read id, page
 * index, annotation name and language onto the reader and requires the other expected fields to be
 * present. It then shows the reader view and loads the reader page with a JavaScript bridge that
 * carries the stream URL and a LocalReaderPayload wrapping this callback. Any other code, or any
 * parsing exception, shows the error layout with the message.
 */
package app.listener;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.BroadcastSender;
import util.JsonUtils;
import util.ResponseListener;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.LocalReader;

import org.json.JSONObject;

public final class LocalReaderCallback implements ResponseListener {

    public final LocalReader reader;
    public final String bookId;

    public LocalReaderCallback(LocalReader reader, String bookId) {
        this.reader = reader;
        this.bookId = bookId;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            if (response.getInt("code") == 200) {

                Log.d("[READER]", "REQUEST READ LOKAL OK");
                Log.d("[READER]", response.toString());

                // The reader's bookId is replaced by the server's "id_baca", while this callback
                // keeps the id it was built with; LocalReaderCopyTask reads that id through the
                // payload.
                reader.bookId = response.getString("id_baca");

                reader.pageIndex = response.getInt("page_index");
                reader.annotationName = response.getString("nama_anotasi");

                // read only so that a response missing these fields fails
                response.getString("file_anotasi");
                response.getInt("copyTextInfo");

                response.getInt("copyDaftarPustaka");
                response.getInt("bacakan");

                reader.language = response.getString("bahasa");
                reader.pageCount = response.optInt("jumlah_halaman");

                Log.d("[READER]", "REQ BACA 1: ");

                String streamUrl = response.getString("url");
                Log.d("[READER]", "URL STREAM: " + streamUrl);

                reader.progressBar.setVisibility(View.GONE);
                reader.readerView.setVisibility(View.VISIBLE);

                // The bridge is added before loadUrl because a WebView exposes newly added
                // interfaces to pages only from the next load onward.
                reader.webView.addJavascriptInterface(new ReaderJsBridge(reader.context, new LocalReaderPayload(this), streamUrl, bookId, null), "KUBUKU");
                reader.webView.loadUrl(JsonUtils.resolve(reader.context, "https://reader.example/assets/index.html"));

            } else {
                Log.d("[READER]", "REQ BACA 3: ");
                Log.d("[READER]", response.getString("msg"));

                reader.progressBar.setVisibility(View.GONE);

                reader.errorMessage.setText(response.getString("msg"));
                reader.errorLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            Log.d("[READER]", "REQ BACA 2: ");
            Log.d("[READER]", e.getMessage());

            reader.progressBar.setVisibility(View.GONE);

            // A key missing from a 200 reply ends up here, and its exception message becomes the
            // shown error text.
            reader.errorMessage.setText(e.getMessage());
            reader.errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void handleError(JSONObject response) {
        Snackbar.make(reader.progressBar, reader.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(reader.context));
        Toast.makeText(reader.context, "AUTH ERROR", Toast.LENGTH_SHORT).show();
    }
}
