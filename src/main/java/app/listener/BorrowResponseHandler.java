/*
 * Completes a borrow request for DetailBook. On code 200 it switches to the success view and
 * starts CoverDownloader and KBADownloader only for files not already in the app's files
 * directory. It then records the loan in the local borrow table and passes BROADCAST_SHELF or
 * BROADCAST_SUB_SHELF to LocalBroadcastManager, choosing by the SUB_ACCESS preference. Other codes
 * show the server's message in the error view, and an error reply is treated as lost
 * authentication.
 */
package app.listener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import id.kubuku.kbk26725cb.R;
import id.kubuku.kbk26725cb.main.DetailBook;
import id.kubuku.kbk26725cb.utilities.CoverDownloader;
import id.kubuku.kbk26725cb.utilities.KBADownloader;

import java.io.File;

import org.json.JSONObject;

import util.ResponseListener;
import util.BroadcastSender;

public final class BorrowResponseHandler implements ResponseListener{

    public final DetailBook book;

    public BorrowResponseHandler(DetailBook book){
        this.book = book;
    }

    @Override
    public final void handleResponse(JSONObject response) {
        try {
            int code = response.getInt("code");
            DetailBook b = this.book;
            if (code == 200) {
                b.loadingView.setVisibility(View.GONE);
                b.successView.setVisibility(View.VISIBLE);
                b.successMessage.setText(b.getString(R.string.borrow_success));
                String cover_url = response.getJSONObject("data").getString("cover");
                // Only the last path segment is kept as the local name, so "img/covers/a.jpg"
                // becomes "a.jpg". A value without a slash gives lastIndexOf -1 and is kept whole.
                cover_url = cover_url.substring(cover_url.lastIndexOf("/") + 1);
                File cover_file = new File(b.context.getFilesDir(), cover_url);

                String pdf_url =  response.getJSONObject("data").getString("filename");
                // The book file uses its server filename unchanged, with no trimming, so a name
                // containing a slash points into a subdirectory.
                File pdf_file = new File(b.context.getFilesDir(), pdf_url);


                String id_pinjam = response.getJSONObject("data").getString("id_pinjam");
                String id = response.getJSONObject("data").getString("id");
                String title = response.getJSONObject("data").getString("judul_buku");
                // The table stores the full local cover path, not the remote address.
                String cover = cover_file.toString();
                String author = response.getJSONObject("data").getString("nama_penulis");
                String publisher = response.getJSONObject("data").getString("nama_penerbit");
                String filename = response.getJSONObject("data").getString("filename");
                String return_date = response.getJSONObject("data").getString("tgl_balik");
                // The columns are named here, so the nine values in params must follow this order;
                // the last value is the username held by dbHelper.
                String sql = "INSERT INTO borrow(id_pinjam, id_konten, title, cover, author, publisher, filename, returningDate, id_user) VALUES(?,?,?,?,?,?,?,?,?)";
                Object[] params = {id_pinjam, id, title, cover, author, publisher, filename, return_date, b.dbHelper.getUsername()};
                // Existing files are reused, so borrowing the same book again starts no download
                // for a cover or book file already on disk.
                if (!cover_file.exists()) {
                    Intent coverService = new Intent(b.context, CoverDownloader.class);
                    coverService.putExtra("coverURL", response.getJSONObject("data").getString("cover"));
                    coverService.putExtra("coverFile", cover_file.toString());
                    b.startService(coverService);
                }
                if (!pdf_file.exists()) {
                    Intent bookService = new Intent(b.context, KBADownloader.class);
                    // This service receives the filename and the content id, not a local path.
                    bookService.putExtra("filename", response.getJSONObject("data").getString("filename"));
                    bookService.putExtra("id_konten", response.getJSONObject("data").getString("id"));
                    b.startService(bookService);
                }
                SQLiteOpenHelper dbHelper = b.dbHelper;
                try {
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.execSQL(sql, params);
                    db.close();
                } catch (Exception ex) {
                    // A failed insert is only logged, and the broadcast below is still passed on.
                    Log.e("[DIGILIB]", ex.getMessage());
                    ex.printStackTrace();
                }
                SharedPreferences pref = b.dbHelper.prefs;
                // A missing SUB_ACCESS key counts as false and selects BROADCAST_SHELF.
                boolean subAccess = pref.getBoolean("SUB_ACCESS", false);
                if (!subAccess) {
                    LocalBroadcastManager.getInstance(b.context).sendBroadcast(new Intent("BROADCAST_SHELF"));
                } else {
                    LocalBroadcastManager.getInstance(b.context).sendBroadcast(new Intent("BROADCAST_SUB_SHELF"));
                }
            }else {
                b.loadingView.setVisibility(View.GONE);
                b.errorLayout.setVisibility(View.VISIBLE);
                b.errorMessage.setText(response.getString("msg"));
            }
        } catch (Exception e){
            // Parse failures are only logged. If one happens after the success view appears, that
            // view stays on screen.
            BroadcastSender.logException(e, "[DIGILIB]");
        }
    }

    @Override public final void handleError(JSONObject error) {
        DetailBook b = this.book;
        Snackbar.make(b.rootView, b.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(b.context));
    }
}
