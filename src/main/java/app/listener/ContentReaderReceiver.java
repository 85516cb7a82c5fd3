/*
 * Reacts to a broadcast carrying a JSON result for the ContentReader. It closes the loading dialog
 * first, then offers the copy dialog only while the remaining count sisa is above zero.
 */
package app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import id.kubuku.kbk26725cb.main.ContentReader;

import org.json.JSONObject;

import dialog.ReadLimitDialog;

public final class ContentReaderReceiver extends BroadcastReceiver{
    public final ContentReader reader;

    public ContentReaderReceiver(ContentReader reader){
        this.reader = reader;
    }

    @Override
    public final void onReceive(Context context, Intent intent){
        ContentReader r = this.reader;
        try{
            r.progressDialog.dismiss();
            // A missing result extra or a non-integer sisa throws here and is only logged, so no
            // dialog is shown.
            JSONObject result = new JSONObject(intent.getStringExtra("result"));
            int sisa = result.getInt("sisa");
            result.getInt("halaman_copy");
            if(sisa > 0){
                ReadLimitDialog dialog = new ReadLimitDialog(r.context, sisa, r.selectedText, new CopyTextRunner(r, r.selectedText));
                dialog.create().show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
