/*
 * Lists the books the current user has saved on the device, and lets one be returned. loadBooks
 * refills the shared books list from the local borrow table and refreshes the adapter. It runs at
 * start and again whenever BROADCAST_SHELF or BROADCAST_SUB_SHELF arrives. returnBook asks the
 * server to end a loan. Only after a 200 reply does it remove the row and the book's files and
 * reload. A failed request sends BROADCAST_LOGOUT instead.
 */
package id.kubuku.kbk26725cb.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ShelfAdapter;
import app.listener.OfflineShelfClickListener;
import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.R;
import okhttp3.FormBody;
import org.json.JSONObject;
import util.BroadcastSender;
import util.JsonUtils;
import util.ResponseListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/** The saved user's borrowed books kept on the device, readable without a connection. */
public class OfflineShelf extends AppCompatActivity {
    public OfflineShelf context;
    public JsonUtils utils;
    public DatabaseHelper db;
    public View banner;
    /**
     * Final and refilled in place by loadBooks, so the reference never changes.
     */
    public final ArrayList<HashMap<String, String>> books = new ArrayList<>();
    public ShelfAdapter adapter;

    public final BroadcastReceiver shelfReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            loadBooks(OfflineShelf.this);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_shelf);
        context = this;
        utils = new JsonUtils(this);
        db = new DatabaseHelper(this);
        banner = findViewById(R.id.banner);
        findViewById(R.id.bannerClose).setOnClickListener(new OfflineShelfClickListener(this));
        adapter = new ShelfAdapter(this);
        RecyclerView list = findViewById(R.id.books);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        IntentFilter filter = new IntentFilter("BROADCAST_SHELF");
        filter.addAction("BROADCAST_SUB_SHELF");
        // One receiver covers both actions, and either one triggers a full reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(shelfReceiver, filter);
        loadBooks(this);
    }

    public static void loadBooks(OfflineShelf s) {
        s.books.clear();
        // Only rows whose id_user equals the saved username are read. Try-with-resources closes
        // the cursor even if a read throws.
        try (Cursor c = s.db.getReadableDatabase().rawQuery("SELECT * FROM borrow WHERE id_user = ?", new String[]{s.db.getUsername()})) {
            while (c.moveToNext()) {
                HashMap<String, String> book = new HashMap<>();
                // Each column is copied under its own name as a string. For example, a row with
                // columns id_pinjam, cover and filename yields a map with exactly those three
                // keys.
                for (int i = 0; i < c.getColumnCount(); i++) {
                    book.put(c.getColumnName(i), c.getString(i));
                }
                s.books.add(book);
            }
        }
        // Called once after the loop, so the adapter sees the fully rebuilt list.
        s.adapter.notifyDataSetChanged();
    }

    public static void returnBook(OfflineShelf s, HashMap<String, String> book) {
        s.utils.post("https://books.example/api/wl/kembalikanBuku", new FormBody.Builder().add("id_pinjam", book.get("id_pinjam")).build(), new ResponseListener() {
            @Override
            public void handleResponse(JSONObject response) {
                // Any code other than 200 leaves the local row and files in place and shows the
                // server's msg.
                if (response.optInt("code") != 200) {
                    Toast.makeText(s, response.optString("msg"), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The delete matches both the loan id and the current user, so rows of other users
                // stay.
                s.db.getWritableDatabase().delete("borrow", "id_pinjam = ? AND id_user = ?", new String[]{book.get("id_pinjam"), s.db.getUsername()});
                // cover is used as a full path, while filename is resolved under getFilesDir().
                new File(book.get("cover")).delete();
                new File(s.getFilesDir(), book.get("filename")).delete();
                loadBooks(s);
            }

            @Override
            public void handleError(JSONObject error) {
                // The toast reports an authentication error. The logout broadcast reaches the
                // LogoutReceiver that KubukuDigitalLibrary registers for BROADCAST_LOGOUT.
                Toast.makeText(s, s.getString(R.string.error_authentication), Toast.LENGTH_SHORT).show();
                BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(s));
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate, so shelf broadcasts stop triggering reloads once
        // the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(shelfReceiver);
        super.onDestroy();
    }
}
