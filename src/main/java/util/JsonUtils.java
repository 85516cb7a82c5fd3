/*
 * Every request built here goes through resolve, which can swap in the saved SERVER_URL base, and
 * gets a bearer header when a token is saved. It runs on the one shared OkHttpClient and is
 * answered by deliver on the main thread. deliver parses the body, or builds a code/msg object
 * when the body isn't JSON, dismisses any dialog, and sends 401 replies to handleError and all
 * others to handleResponse. Session values go through one SharedPreferences editor, with "-" as
 * the absent marker. The saved user and offline checks use DatabaseHelper's SQLite tables.
 */
package util;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import helper.DatabaseHelper;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The app's request and session helper: requests carry the saved token and answer on the main
 * thread, and the saved user and settings live in one SharedPreferences file.
 */
public final class JsonUtils {
    public static final String PREFS = "KUBUKU";
    /** Holds a base such as http://127.0.0.1:8080 that replaces scheme, host and port of every fixed address. */
    public static final String SERVER_URL = "SERVER_URL";
    /**
     * One client serves all requests, including CoverDownloader's, so they share its connection
     * pool.
     */
    public static final OkHttpClient client = new OkHttpClient();
    /**
     * This is the cached instance and the application context it was built with; getPicasso
     * rebuilds it when they differ.
     */
    static Picasso picasso;
    static Context picassoContext;

    public final Context context;
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;
    public boolean donationFeature;

    public JsonUtils(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    public static String resolve(Context context, String url) {
        String base = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(SERVER_URL, "");
        return base.isEmpty() ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", base);
    }

    public void post(String url, RequestBody body, ResponseListener listener, Dialog dialog) {
        send(new Request.Builder().url(resolve(context, url)).post(body), listener, dialog);
    }

    public void getRequest(String url, ResponseListener listener, Dialog dialog) {
        send(new Request.Builder().url(resolve(context, url)).get(), listener, dialog);
    }

    void send(Request.Builder request, ResponseListener listener, Dialog dialog) {
        // getString returns "-" when no token is saved, and in that case the request goes out with
        // no Authorization header.
        if (!getKeyToken().equals("-")) {
            request.header("Authorization", "Bearer " + getKeyToken());
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure carries status 0 and a null body, so deliver falls back to a
                // code 0 object holding the exception message.
                deliver(0, null, String.valueOf(e.getMessage()), listener, dialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (response) {
                    deliver(response.code(), response.body().string(), response.message(), listener, dialog);
                }
            }
        });
    }

    static void deliver(int status, String body, String message, ResponseListener listener, Dialog dialog) {
        JSONObject reply;
        try {
            reply = new JSONObject(body);
        } catch (Exception e) {
            reply = new JSONObject();
            try {
                // This is the fallback when the body isn't a JSON object, for example an HTML
                // error page: {code: status, msg: message}.
                reply.put("code", status).put("msg", message);
            } catch (Exception ignored) {
            }
        }
        JSONObject result = reply;
        // Posted to the main looper so that listeners can touch views directly.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            // Only HTTP 401 reaches handleError. Other failures, including 500 replies and status
            // 0, go to handleResponse, where callers must read the reply's own code.
            if (status == 401) {
                listener.handleError(result);
            } else {
                listener.handleResponse(result);
            }
        });
    }

    public static void fillList(ArrayList<HashMap<String, String>> list, JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // A JSON null becomes a Java null, and numbers, booleans and nested objects or
                // arrays are stored as their text. Rows are appended to the list without clearing
                // it, and an element that isn't an object leaves item null and throws.
                map.put(key, item.isNull(key) ? null : item.opt(key).toString());
            }
            list.add(map);
        }
    }

    /** Lower-case roman numerals, as books number their front pages. */
    public static String formatPageNumber(int page) {
        // Zero and negative numbers stay decimal; for example, -2 gives -2.
        if (page <= 0) {
            return String.valueOf(page);
        }
        int[] values = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        String[] numerals = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            // Uses greedy subtraction; for example, 14 takes x, which leaves 4, then iv, giving
            // xiv.
            for (; page >= values[i]; page -= values[i]) {
                out.append(numerals[i]);
            }
        }
        return out.toString();
    }

    public static String encodePassword(String password) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            // %064x pads the result to 64 hex digits, since BigInteger drops leading zero bytes.
            return String.format("%064x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Picasso getPicasso() {
        Context app = context.getApplicationContext();
        if (picasso == null || picassoContext != app) {
            picassoContext = app;
            // Each image request is rewritten through resolve so that pictures follow SERVER_URL
            // too; requests without a uri, such as resource ids, pass through unchanged.
            picasso = new Picasso.Builder(app).requestTransformer(request -> request.uri == null ? request
                    : request.buildUpon().setUri(Uri.parse(resolve(app, request.uri.toString()))).build()).build();
        }
        return picasso;
    }

    public void saveUser(String[] user) {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // Clearing the table first keeps at most one saved user; the array must hold the six
        // values in column order.
        db.delete("user", null, null);
        db.execSQL("INSERT INTO user(status, id_user, username, nama, level, url_foto) VALUES(?,?,?,?,?,?)", user);
        db.close();
    }

    public boolean hasOfflineLogin() {
        return count("SELECT COUNT(*) FROM user WHERE status = '1'");
    }

    /**
     * A missing USERNAME gives "-", which only matches rows whose id_user is "-".
     */
    public boolean hasOfflineBooks() {
        return count("SELECT COUNT(*) FROM borrow WHERE id_user = ?", getString("USERNAME"));
    }

    boolean count(String sql, String... args) {
        SQLiteDatabase db = new DatabaseHelper(context).getReadableDatabase();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            // Returns false when the query returns no row or a count of 0.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            db.close();
        }
    }

    public void logout() {
        // Only these session keys are removed. Settings such as SERVER_URL, OCCUPATIONS and
        // GOOGLE_SIGNIN stay, and the borrow table is left as it is.
        for (String key : new String[]{"TOKEN", "ID_USER", "USERNAME", "NAMA", "LEVEL", "URL_FOTO", "NIM", "SUB_ACCESS"}) {
            editor.remove(key);
        }
        editor.apply();
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        db.delete("user", null, null);
        db.close();
    }

    public void setUserCredential(HashMap<String, String> user) {
        for (Map.Entry<String, String> entry : user.entrySet()) {
            // Keys are upper-cased to match the stored names; for example, id_user is saved as
            // ID_USER.
            editor.putString(entry.getKey().toUpperCase(), entry.getValue());
        }
        editor.apply();
    }

    public String getString(String key) {
        // The "-" default is the marker this class's callers check for an absent value.
        return preferences.getString(key, "-");
    }

    void put(String key, String value) {
        editor.putString(key, value).apply();
    }

    void put(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public String getKeyToken() {
        return getString("TOKEN");
    }

    public void setNewToken(String token) {
        put("TOKEN", token);
    }

    public void setNIM(String nim) {
        put("NIM", nim);
    }

    public void setProfileImageUrl(String url) {
        put("URL_FOTO", url);
    }

    public void setProfileComplete(boolean complete) {
        put("PROFILE_COMPLETE", complete);
    }

    public void setUsingGoogleSignIn(boolean using) {
        put("GOOGLE_SIGNIN", using);
    }

    public boolean isUsingGoogleSignIn() {
        return preferences.getBoolean("GOOGLE_SIGNIN", false);
    }

    public void setPrivacyPolicyLink(String link) {
        put("PRIVACY_POLICY", link);
    }

    public void setSSOAvailable(boolean available) {
        put("SSO", available);
    }

    public void setMaxDay(String days) {
        put("MAX_DAY", days);
    }

    public void setMaxContent(String count) {
        put("MAX_CONTENT", count);
    }

    public void setOccupations(String occupations) {
        put("OCCUPATIONS", occupations);
    }

    public String getOccupations() {
        return getString("OCCUPATIONS");
    }

    public void setIdentities(String identities) {
        put("IDENTITIES", identities);
    }

    public String getIdentities() {
        return getString("IDENTITIES");
    }

    public void setClientType(String type) {
        put("CLIENT_TYPE", type);
    }
}
