/*
 * Exercises the reading screens on the first book in the server's data, after seed() logs in
 * before each test. open() builds each reader with id_konten plus extra string pairs, and lend()
 * adds a server loan so the book counts as borrowed. runRequests() runs the RequestUtils service
 * the screen started, since Robolectric does not run a started service by itself. ttsSpeaks checks
 * that text-to-speech picks Indonesian by default and English once the reader's language has been
 * changed.
 */
package id.kubuku.kbk26725cb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.net.URL;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

import app.listener.*;
import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.main.*;
import id.kubuku.kbk26725cb.utilities.RequestUtils;

public class ReaderTest extends AppTestBase {
    /**
     * Content id of books[0], read in seed() before each test.
     */
    String id;

    @Before
    public void seed() throws Exception {
        login();
        id = server.data.getJSONArray("books").getJSONObject(0).getString("id_konten");
    }

    <T extends Activity> T open(Class<T> type, String... extras) {
        // Extras are key-value pairs, as in open(OfflineReader.class, "title", "Judul", "file",
        // "/data/b.kba"). id_konten is put first, so an extra with that key would replace it.
        Intent intent = new Intent(context, type).putExtra("id_konten", id);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    void lend() throws Exception {
        // Appends loan 9 for this book, for user 1 with return date 2030-01-01, to the server's
        // loans. Callers run it before opening a screen that reads the loans.
        server.data.getJSONArray("loans").put(new JSONObject().put("id_pinjam", "9").put("id_konten", id).put("id_user", "1").put("tgl_balik", "2030-01-01"));
    }

    void runRequests() {
        // Takes the next started-service intent and runs RequestUtils on it once, so each call
        // handles one queued request, in the order the requests were started.
        Robolectric.buildService(RequestUtils.class, shadowOf(context).getNextStartedService()).create().startCommand(0, 1);
    }

    void ttsSpeaks(TextToSpeech tts, Runnable english) {
        // onInit(0) reports success, since TextToSpeech.SUCCESS is 0. The first init must choose
        // Indonesian, in_ID. The runnable then changes the reader's language, and a second init
        // must choose English.
        shadowOf(tts).getOnInitListener().onInit(0);
        assertEquals(new Locale("in", "ID"), shadowOf(tts).getCurrentLanguage());
        english.run();
        shadowOf(tts).getOnInitListener().onInit(0);
        assertEquals(Locale.ENGLISH, shadowOf(tts).getCurrentLanguage());
    }

    @Test
    public void contentReaderQuotesWithinQuota() throws Exception {
        ContentReader r = open(ContentReader.class);
        // A copy limit of 1 allows one quote. The first copyText ends in a confirm dialog and puts
        // the quote on the clipboard, and the second ends with only the progress dialog closing.
        server.data.getJSONObject("copy_quota").put("limit", 1);
        waitFor(() -> r.streamUrl != null);
        assertEquals(server.base() + "/assets/index.html", shadowOf(r.contentView).getLastLoadedUrl());
        ttsSpeaks(r.tts, () -> r.language = "en-us");
        ContentReaderCopyHost page = (ContentReaderCopyHost) shadowOf(r.contentView).getJavascriptInterface("KUBUKU");
        page.pageChange("7");
        page.copyText("kutipan");
        runRequests();
        // The progress dialog is shown while the request runs, so waiting for a different latest
        // dialog picks up the quota reply.
        waitFor(() -> ShadowDialog.getLatestDialog() != r.progressDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        waitFor(clipboard::hasPrimaryClip);
        // The clip heads the quote with the page set by pageChange, in the form 'HALAMAN :
        // 7\nKUTIPAN : kutipan'.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("HALAMAN : 7\nKUTIPAN : kutipan"));
        page.copyText("lagi");
        runRequests();
        waitFor(() -> !r.progressDialog.isShowing());
        // No new dialog came after the second copy, so the progress dialog is still the latest.
        assertSame(r.progressDialog, ShadowDialog.getLatestDialog());
        r.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(r.isFinishing());
    }

    @Test
    public void localReaderStreamsTheBorrowedCopy() throws Exception {
        // The loan is added before open(), so the screen finds the book borrowed when it loads.
        lend();
        LocalReader r = open(LocalReader.class);
        waitFor(() -> r.readerView.getVisibility() == View.VISIBLE);
        assertEquals(server.base() + "/assets/index.html", shadowOf(r.webView).getLastLoadedUrl());
        ReaderJsBridge page = (ReaderJsBridge) shadowOf(r.webView).getJavascriptInterface("KUBUKU");
        // The stream URL serves the book file, whose content starts with 'KBA ' followed by the
        // content id.
        assertTrue(new String(new URL(page.getURLStream()).openStream().readAllBytes()).startsWith("KBA " + id));
        ttsSpeaks(r.tts, () -> r.language = "en-us");
        page.copyText("kutipan");
        runRequests();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // After one copy, the toast reports 3 copies left through copy_remaining.
        assertEquals(r.getString(R.string.copy_remaining, 3), ShadowToast.getTextOfLatestToast());
        new LocalReaderCallback(r, id).handleResponse(new JSONObject().put("code", 200).put("id_baca", "R1"));
        assertEquals(View.VISIBLE, r.errorLayout.getVisibility());
        r.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(r.isFinishing());
    }

    @Test
    public void offlineShelfReadsReturnsAndReloads() throws Exception {
        File book = new File(context.getFilesDir(), "b.kba");
        book.createNewFile();
        // Nine values fill every column of borrow in table order, for loan 9 of content 5 with the
        // empty file b.kba created above.
        Object[] row = {"9", "5", "Judul", new File(context.getFilesDir(), "c.png").toString(), "Penulis", "Penerbit", "b.kba", "2030-01-01", "ani@mail.example"};
        DatabaseHelper db = new DatabaseHelper(context);
        db.getWritableDatabase().execSQL("INSERT INTO borrow VALUES(?,?,?,?,?,?,?,?,?)", row);
        lend();
        OfflineShelf s = open(OfflineShelf.class);
        s.findViewById(R.id.bannerClose).performClick();
        assertEquals(View.GONE, s.banner.getVisibility());
        RecyclerView list = s.findViewById(R.id.books);
        // Laying the list out at 400x800 makes RecyclerView bind its rows, so a holder exists at
        // position 0.
        list.layout(0, 0, 400, 800);
        BookViewHolder holder = (BookViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Judul", holder.titleView.getText().toString());
        holder.readButton.performClick();
        // Reading starts a screen with the full file path in the file extra. Returning deletes the
        // file, empties the list and removes the server loan added by lend().
        assertEquals(book.toString(), nextStarted().getStringExtra("file"));
        holder.returnButton.performClick();
        waitFor(s.books::isEmpty);
        assertFalse(book.exists());
        assertEquals(0, server.data.getJSONArray("loans").length());
        db.getWritableDatabase().execSQL("INSERT INTO borrow VALUES(?,?,?,?,?,?,?,?,?)", row);
        // After the row is inserted again, BROADCAST_SHELF makes the open shelf reload one book
        // from the database.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("BROADCAST_SHELF"));
        waitFor(() -> s.books.size() == 1);
    }

    @Test
    public void offlineReaderBridgeKeepsHighlights() throws Exception {
        OfflineReader r = open(OfflineReader.class, "title", "Judul", "file", "/data/b.kba");
        ReaderJsBridge page = (ReaderJsBridge) shadowOf(r.webView).getJavascriptInterface("KUBUKU");
        assertEquals("file:///data/b.kba", page.getURLStream());
        assertEquals("Judul", new JSONObject(page.getBookObject()).getString("judul"));
        // Highlights start as '-', and each updateHighlights call replaces the previous value
        // rather than adding to it.
        assertEquals("-", page.getHighlights());
        page.updateHighlights("[1]");
        page.updateHighlights("[1,2]");
        assertEquals("[1,2]", page.getHighlights());
        page.copyText("x");
        // Copying is refused on this screen with the cant_copy toast, and closeReader finishes the
        // activity.
        assertEquals(r.getString(R.string.cant_copy), ShadowToast.getTextOfLatestToast());
        page.closeReader();
        assertTrue(r.isFinishing());
    }
}
