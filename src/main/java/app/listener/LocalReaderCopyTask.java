/*
 * Runnable that sends a "check" request to the copy-text endpoint for the book open in the local
 * reader. It shows the reader's loading dialog and then starts the RequestUtils service with the
 * URL, the POST method, the parameters and the broadcast action. This task dismisses the dialog
 * only on failure.
 */
package app.listener;

import android.content.Intent;

import id.kubuku.kbk26725cb.main.LocalReader;
import id.kubuku.kbk26725cb.utilities.RequestUtils;

import java.util.HashMap;

public final class LocalReaderCopyTask implements Runnable {

    public final LocalReaderPayload request;

    public LocalReaderCopyTask(LocalReaderPayload request) {
        this.request = request;
    }

    @Override
    public final void run() {
        LocalReaderCallback callback = request.callback;

        LocalReader reader = callback.reader;

        reader.loadingDialog.show();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "check");
            params.put("id_konten", callback.bookId);
            // The reader's page count goes out as a string under "total". The book id comes from
            // the callback, not from the reader.
            params.put("total", String.valueOf(reader.pageCount));

            // RequestUtils answers with a COPY_TEXT_COMMAND broadcast
            Intent msgIntent = new Intent(reader.context, RequestUtils.class);
            msgIntent.putExtra("url", "https://reader.example/api/wl/copyTextInfo");
            msgIntent.putExtra("method", "POST");
            msgIntent.putExtra("parameters", params);
            msgIntent.putExtra("broadcast", "COPY_TEXT_COMMAND");
            reader.startService(msgIntent);
        } catch (Exception e) {
            // Only a failure while building or starting the request dismisses the dialog here.
            reader.loadingDialog.dismiss();
        }
    }
}
