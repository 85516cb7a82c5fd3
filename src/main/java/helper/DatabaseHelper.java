/*
 * Owns the app's SQLite database at version 1, whose four tables are created on first open: loans,
 * pending registrations, the saved user and per-book highlight data. It also reads a few profile
 * values from the shared preferences file named by JsonUtils.PREFS, each defaulting to "-" when
 * unset. Highlights are kept as one data string per user and book. They are read with
 * getHighlights and written with insertHighlight or updateHighlight.
 */
package helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import util.JsonUtils;

/**
 * The local tables: loans (borrow), pending registrations (tempReg), the saved user and the
 * reader's highlights.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
    public final SharedPreferences prefs;

    public DatabaseHelper(Context context) {
        super(context, "kubuku.db", null, 1);
        prefs = context.getSharedPreferences(JsonUtils.PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE borrow(id_pinjam TEXT, id_konten TEXT, title TEXT, cover TEXT, author TEXT, publisher TEXT, filename TEXT, returningDate TEXT, id_user TEXT)");
        db.execSQL("CREATE TABLE tempReg(id TEXT, username TEXT, pass TEXT, email TEXT, fullname TEXT, gender TEXT, birthDate TEXT, address TEXT, phone TEXT, language TEXT, interests TEXT, activeDate TEXT, expiredDate TEXT)");
        db.execSQL("CREATE TABLE user(status TEXT, id_user TEXT, username TEXT, nama TEXT, level TEXT, url_foto TEXT)");
        db.execSQL("CREATE TABLE highlights(id_user TEXT, id_konten TEXT, data TEXT)");
    }

    /**
     * Raising the version passed to the constructor would call this method, which leaves the
     * existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String getUsername() {
        return prefs.getString("USERNAME", "-");
    }

    public String getUID() {
        return prefs.getString("ID_USER", "-");
    }

    public String getPrivacyPolicy() {
        return prefs.getString("PRIVACY_POLICY", "-");
    }

    /**
     * Base64 of the UTF-8 bytes with NO_WRAP, so the result has no line breaks; for example, "ab"
     * becomes "YWI=".
     */
    public static String encode(String value) {
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Returns the data of the first matching row, or "-" when there is none. The
     * try-with-resources closes the cursor.
     */
    public String getHighlights(String userId, String bookId) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM highlights WHERE id_user = ? AND id_konten = ?", new String[]{userId, bookId})) {
            return cursor.moveToFirst() ? cursor.getString(0) : "-";
        }
    }

    /**
     * Adds a row even when one already exists for the pair. getHighlights then reads only the
     * first matching row, while updateHighlight rewrites every matching row.
     */
    public void insertHighlight(String userId, String bookId, String data) {
        ContentValues values = new ContentValues();
        values.put("id_user", userId);
        values.put("id_konten", bookId);
        values.put("data", data);
        getWritableDatabase().insert("highlights", null, values);
    }

    public void updateHighlight(String userId, String bookId, String data) {
        ContentValues values = new ContentValues();
        values.put("data", data);
        getWritableDatabase().update("highlights", values, "id_user = ? AND id_konten = ?", new String[]{userId, bookId});
    }
}
