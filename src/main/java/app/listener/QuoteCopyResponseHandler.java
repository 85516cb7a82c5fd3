/*
 * Finishes a quote copy in ContentReader once the server approves it. Code 200 puts a citation on
 * the clipboard, shows a confirmation, and passes a BROADCAST_QUOTE intent to
 * LocalBroadcastManager. Other codes show the server's message instead.
 */
package app.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.ContentReader;

import org.json.JSONObject;

import util.ResponseListener;
import util.BroadcastSender;

public final class QuoteCopyResponseHandler implements ResponseListener{
    public final CopyTextRunner parent;
    public final String page;

    public QuoteCopyResponseHandler(CopyTextRunner parent, String page){
        this.parent = parent;
        this.page = page;
    }

    @Override
    public final void handleResponse(JSONObject response){
        try{
            int code = response.getInt("code");
            CopyTextRunner p = this.parent;
            if(code == 200){
                // text is the selection kept on the parent CopyTextRunner.
                String text = p.text;
                ContentReader reader = p.reader;
                ClipboardManager clipboard = (ClipboardManager)reader.context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip starts with the bare text and a blank line, then labelled lines. Text
                // "abc" on page "5" yields "abc", a blank line, "JUDUL : title", "HALAMAN : 5",
                // "KUTIPAN : abc", then author, publisher, year and ISBN lines, so the selection
                // appears twice.
                clipboard.setPrimaryClip(ClipData.newPlainText("Digilib", text+"\n\nJUDUL : "+reader.bookTitle+"\nHALAMAN : "+this.page+"\nKUTIPAN : "+text+"\nPENULIS : "+reader.bookAuthor+"\nPENERBIT : "+reader.bookPublisher+"\nTAHUN TERBIT : "+reader.publishYear+"\nISBN : "+reader.isbn));
                // Success is reported on contentView, while the failure message uses rootView.
                Snackbar.make(reader.contentView, reader.getString(R.string.copy_to_clipboard), Snackbar.LENGTH_SHORT).show();
                LocalBroadcastManager.getInstance(reader.context).sendBroadcast(new Intent("BROADCAST_QUOTE"));
            } else{
                Snackbar.make(p.reader.rootView, response.getString("msg"), Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final void handleError(JSONObject error){
        CopyTextRunner p = this.parent;
        ContentReader reader = p.reader;
        Snackbar.make(reader.rootView, reader.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(p.reader.context));
    }
}
