/*
 * Runnable that sends a "check" request to the copy-text endpoint for the book open in the content
 * reader. It shows the progress dialog and starts the RequestUtils service with the URL, the POST
 * method, the parameters and the broadcast action.
 */
package app.listener;

import android.content.Intent;

import id.kubuku.kbk26725cb.main.ContentReader;
import id.kubuku.kbk26725cb.utilities.RequestUtils;

import java.util.HashMap;

public final class ContentReaderCopyTask implements Runnable {

    public final ContentReaderCopyHost host;

    public ContentReaderCopyTask(ContentReaderCopyHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ContentReader reader = host.reader;

        reader.progressDialog.show();
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("type", "check");
            params.put("id_konten", reader.bookId);
            // Both the book id and the total come from the reader itself.
            params.put("total", String.valueOf(reader.totalCount));

            // RequestUtils answers with a COPY_TEXT_COMMAND broadcast
            Intent msgIntent = new Intent(reader.context, RequestUtils.class);
            msgIntent.putExtra("url", "https://reader.example/api/wl/copyTextInfo");
            msgIntent.putExtra("method", "POST");
            msgIntent.putExtra("parameters", params);
            msgIntent.putExtra("broadcast", "COPY_TEXT_COMMAND");
            reader.startService(msgIntent);
        } catch (Exception e) {
            // Only a failure while building or starting the request dismisses the dialog; on
            // success it stays shown.
            reader.progressDialog.dismiss();
        }
    }
}
