/*
 * Checks the shared plumbing: JsonUtils requests and how their replies reach a ResponseListener,
 * the rewriting of request addresses to the configured server, the SQLite table columns, and the
 * default uncaught exception handler. recorder turns each callback into a line of text, so the
 * tests compare plain strings in arrival order.
 */
package id.kubuku.kbk26725cb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import helper.DatabaseHelper;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;
import util.JsonUtils;
import util.ResponseListener;

public class FoundationTest extends AppTestBase {
    final ArrayList<String> replies = new ArrayList<>();

    final ResponseListener recorder = new ResponseListener() {
        @Override
        public void handleResponse(JSONObject response) {
            replies.add("response " + response.optInt("code") + " " + response.optString("msg"));
        }

        @Override
        public void handleError(JSONObject response) {
            replies.add("error " + response.optInt("code"));
        }
    };

    @Test
    public void requestsCarryTheTokenAndSortTheReplies() {
        // The route answers with the caller's name and the x parameter. Before login the call
        // comes back through handleError with code 401.
        server.route("/api/wl/whoami", true, r -> StubServer.fail(200, r.user.getString("nama") + " " + r.params.get("x")));
        JsonUtils utils = new JsonUtils(context);
        // The host in this URL does not matter, because requests are rewritten to the stub
        // server's address.
        utils.post("https://books.example/api/wl/whoami", new FormBody.Builder().add("x", "y").build(), recorder, null);
        waitFor(() -> replies.size() == 1);
        assertEquals("error 401", replies.get(0));

        login();
        utils.getRequest("https://library.example/api/wl/whoami?x=z", recorder, null);
        waitFor(() -> replies.size() == 2);
        assertEquals("response 200 Ani Lestari z", replies.get(1));

        // With the server stopped, the failure still arrives through handleResponse, with code 0
        // followed by a message.
        server.stop();
        utils.getRequest("https://library.example/api/wl/whoami", recorder, null);
        waitFor(() -> replies.size() == 3);
        assertTrue(replies.get(2), replies.get(2).startsWith("response 0 "));
    }

    @Test
    public void theAddressSettingReplacesSchemeHostAndPort() {
        // The scheme, host and port are replaced while the path and query are kept. Once the
        // setting is removed, the URL is returned unchanged.
        assertEquals(server.base() + "/api/wl/mitra?a=1", JsonUtils.resolve(context, "https://books.example/api/wl/mitra?a=1"));
        context.getSharedPreferences(JsonUtils.PREFS, 0).edit().remove(JsonUtils.SERVER_URL).commit();
        assertEquals("https://books.example/api/wl/mitra", JsonUtils.resolve(context, "https://books.example/api/wl/mitra"));
    }

    @Test
    public void theTablesTakeTheGivenSql() {
        SQLiteDatabase db = new DatabaseHelper(context).getWritableDatabase();
        // Named-column inserts confirm the column lists. The 13-value positional insert requires
        // tempReg to have exactly 13 columns.
        db.execSQL("INSERT INTO borrow(id_pinjam, id_konten, title, cover, author, publisher, filename, returningDate, id_user) VALUES(?,?,?,?,?,?,?,?,?)",
                new Object[]{"1", "2", "t", "c", "a", "p", "f", "2027-01-01", "u"});
        db.execSQL("INSERT INTO tempReg(id, fullname, gender, username, phone, pass, activeDate, expiredDate) VALUES(?,?,?,?,?,?,?,?)",
                new String[]{"1", "n", "L", "u", "-", "p", "d", "e"});
        db.execSQL("INSERT INTO tempReg VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{"1", "u", "p", "e", "-", "x", "", "a", "ph", "id", "i", "d", "e"});
        db.close();
        login();
        // With a tempReg row stored and a session saved, an offline login is available.
        assertTrue(new JsonUtils(context).hasOfflineLogin());
    }

    @Test
    public void theCrashHandlerAnswersAnUncaughtException() {
        // The installed handler answers with the error_relogin toast.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("broken"));
        assertEquals(context.getString(R.string.error_relogin), ShadowToast.getTextOfLatestToast());
    }
}
