/*
 * Online reader for one book, identified by the "id_konten" extra. onCreate sets up a
 * JavaScript-enabled WebView, a wait dialog, text-to-speech, a back-press handler and a local
 * receiver for "COPY_TEXT_COMMAND". It then posts the book id with type "online": the reply goes
 * to open, while a failed request broadcasts a logout and closes the screen. open stores the
 * stream URL, paging and bibliographic fields on the activity, exposes ContentReaderCopyHost to
 * the page as "KUBUKU" and loads the reader page. onDestroy unregisters the receiver and shuts
 * down speech.
 */
package id.kubuku.kbk26725cb.main;

import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listener.ContentReaderBackCallback;
import app.listener.ContentReaderChromeClient;
import app.listener.ContentReaderCopyHost;
import app.listener.ContentReaderReceiver;
import app.listener.ContentReaderTtsInitListener;
import dialog.ProgressDialogBuilder;
import id.kubuku.kbk26725cb.R;
import okhttp3.FormBody;
import org.json.JSONObject;
import util.BroadcastSender;
import util.JsonUtils;
import util.ResponseListener;

/** Online reading of a book (extra "id_konten"): the reader page with its copy-quota bridge. */
public class ContentReader extends AppCompatActivity {
    public ContentReader context;
    public JsonUtils utils;
    /**
     * Filled by open from the server reply; language holds "id" until then.
     */
    public String bookId, streamUrl, selectedText, language = "id", bookTitle, bookAuthor, bookPublisher, publishYear, isbn;
    /**
     * Paging values taken from page_index, page_offset and jumlah_halaman in the reply.
     */
    public int currentPage, pageOffset, totalCount;
    public AlertDialog progressDialog;
    public TextToSpeech tts;
    public View rootView, progressBar;
    public WebView contentView;
    public TextView errorMessage;
    public ContentReaderReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_reader);
        context = this;
        utils = new JsonUtils(this);
        bookId = getIntent().getStringExtra("id_konten");
        rootView = findViewById(R.id.root);
        progressBar = findViewById(R.id.progressBar);
        errorMessage = findViewById(R.id.errorMessage);
        contentView = findViewById(R.id.webView);
        // JavaScript must be on for the reader page to run and for the KUBUKU interface added in
        // open to be reachable from it.
        contentView.getSettings().setJavaScriptEnabled(true);
        contentView.setWebChromeClient(new ContentReaderChromeClient(this));
        progressDialog = new ProgressDialogBuilder(this).create();
        tts = new TextToSpeech(this, new ContentReaderTtsInitListener(this));
        getOnBackPressedDispatcher().addCallback(this, new ContentReaderBackCallback(this, true));
        receiver = new ContentReaderReceiver(this);
        // Registered here and unregistered in onDestroy; the two calls have to stay paired if
        // either one moves.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("COPY_TEXT_COMMAND"));
        utils.post("https://books.example/api/wl/bacaBuku", new FormBody.Builder().add("id_konten", bookId).add("type", "online").build(), new ResponseListener() {
            @Override
            public void handleResponse(JSONObject response) {
                open(ContentReader.this, response);
            }

            @Override
            public void handleError(JSONObject error) {
                BroadcastSender.send("BROADCAST_LOGOUT", LocalBroadcastManager.getInstance(context));
                finish();
            }
        }, null);
    }

    public static void open(ContentReader r, JSONObject response) {
        r.progressBar.setVisibility(View.GONE);
        try {
            // A non-200 code is turned into an exception, so its msg ends up in the same error
            // text as a missing-field JSONException. For example, code 403 shows the server's msg.
            if (response.getInt("code") != 200) {
                throw new Exception(response.getString("msg"));
            }
            r.streamUrl = response.getString("url");
            r.currentPage = response.getInt("page_index");
            r.pageOffset = response.getInt("page_offset");
            r.totalCount = response.getInt("jumlah_halaman");
            r.language = response.getString("bahasa");
            r.bookTitle = response.getString("judul");
            r.bookAuthor = response.getString("penulis");
            r.bookPublisher = response.getString("penerbit");
            r.publishYear = response.getString("tahun_terbit");
            r.isbn = response.getString("isbn");
            r.contentView.setVisibility(View.VISIBLE);
            // Added before loadUrl, so the interface is present when the page loads.
            r.contentView.addJavascriptInterface(new ContentReaderCopyHost(r), "KUBUKU");
            r.contentView.loadUrl(JsonUtils.resolve(r, "https://reader.example/assets/index.html"));
        } catch (Exception e) {
            // Shows the message from a server error or from a JSON parse failure; the progress bar
            // was already hidden at the top of the method.
            r.errorMessage.setText(e.getMessage());
            r.errorMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate acquired: the broadcast receiver and the speech engine.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        tts.shutdown();
        super.onDestroy();
    }
}
