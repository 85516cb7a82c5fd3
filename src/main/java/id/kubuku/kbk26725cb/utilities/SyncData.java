/*
 * onStartCommand sends one GET for the member's loans. handleResponse, on the main thread, then
 * rewrites that user's borrow rows in one transaction: when the reply's code is 200, it deletes
 * the rows for the username DatabaseHelper reports and inserts one row per loan. The service stops
 * itself after either outcome.
 */
package id.kubuku.kbk26725cb.utilities;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import helper.DatabaseHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import util.JsonUtils;
import util.ResponseListener;

/**
 * Started after a login: brings the member's current loans from the server into the local borrow
 * table (the offline shelf reads it), replacing the saved user's rows.
 */
public final class SyncData extends Service implements ResponseListener {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new JsonUtils(this).getRequest("https://books.example/api/wl/myLoans", this, null);
        return START_NOT_STICKY;
    }

    @Override
    public void handleResponse(JSONObject response) {
        try {
            // The JSON code field decides this; for a non-JSON body, JsonUtils puts the HTTP
            // status there instead.
            if (response.getInt("code") == 200) {
                JSONArray loans = response.getJSONArray("data");
                DatabaseHelper helper = new DatabaseHelper(this);
                String user = helper.getUsername();
                SQLiteDatabase db = helper.getWritableDatabase();
                db.beginTransaction();
                try {
                    db.delete("borrow", "id_user = ?", new String[]{user});
                    for (int i = 0; i < loans.length(); i++) {
                        JSONObject loan = loans.getJSONObject(i);
                        // The file name is the text after the last slash; for example, a/b/c.jpg
                        // gives c.jpg under the files directory. With no slash, lastIndexOf gives
                        // -1 and the whole value is kept.
                        String cover = loan.getString("cover");
                        // As a borrow stores it: the local cover path and the server's file name.
                        db.execSQL("INSERT INTO borrow(id_pinjam, id_konten, title, cover, author, publisher, filename, returningDate, id_user) VALUES(?,?,?,?,?,?,?,?,?)",
                                new Object[]{loan.getString("id_pinjam"), loan.getString("id"), loan.getString("judul_buku"),
                                        new File(getFilesDir(), cover.substring(cover.lastIndexOf("/") + 1)).toString(),
                                        loan.getString("nama_penulis"), loan.getString("nama_penerbit"), loan.getString("filename"),
                                        loan.getString("tgl_balik"), user});
                    }
                    // This is reached only if every insert worked. A missing field throws first,
                    // and endTransaction then rolls back the delete as well, so the old rows stay.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopSelf();
    }

    @Override
    public void handleError(JSONObject response) {
        stopSelf();
    }
}
