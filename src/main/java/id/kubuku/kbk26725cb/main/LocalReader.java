/*
 * Opens a borrowed book for reading through the server. onCreate sets up a JavaScript-enabled
 * WebView with its chrome client, a loading dialog, text-to-speech, a back-press callback and a
 * receiver for copy results. It then posts the book id to the reading endpoint and lets
 * LocalReaderCallback handle the reply. Page index, page count and language are kept in public
 * fields, and the helpers are handed the activity. onDestroy removes the receiver and releases the
 * speech engine.
 */
package id.kubuku.kbk26725cb.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listener.LocalReaderBackCallback;
import app.listener.LocalReaderCallback;
import app.listener.ReaderTtsInitListener;
import app.listener.ReaderWebChromeClient;
import dialog.ProgressDialogBuilder;
import id.kubuku.kbk26725cb.R;
import okhttp3.FormBody;
import org.json.JSONObject;
import util.JsonUtils;

/** Reading the borrowed copy of a book (extra "id_konten") through the server's stream. */
public class LocalReader extends AppCompatActivity {
    public LocalReader context;
    public JsonUtils utils;
    public String bookId, annotationName, language = "id";
    public int pageIndex, pageCount;
    public View progressBar, readerView, errorLayout;
    public WebView webView;
    public TextView errorMessage;
    public AlertDialog loadingDialog;
    public TextToSpeech tts;

    /**
     * On each COPY_TEXT_COMMAND broadcast, closes the loading dialog and shows the server's
     * answer, which arrives as JSON text in the "result" extra.
     */
    public final BroadcastReceiver copyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            loadingDialog.dismiss();
            JSONObject result = new JSONObject();
            try {
                // If the extra is missing or is not valid JSON, the exception is swallowed and
                // result stays an empty object, so the toast falls back to optString("msg") on a
                // missing key.
                result = new JSONObject(intent.getStringExtra("result"));
            } catch (Exception ignored) {
            }
            // If the answer has a "sisa" key, the toast is the copy_remaining string formatted
            // with that number, for example 3. Otherwise it shows the "msg" field.
            Toast.makeText(context, result.has("sisa") ? getString(R.string.copy_remaining, result.optInt("sisa")) : result.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_reader);
        context = this;
        utils = new JsonUtils(this);
        bookId = getIntent().getStringExtra("id_konten");
        progressBar = findViewById(R.id.progressBar);
        readerView = findViewById(R.id.readerView);
        errorLayout = findViewById(R.id.errorLayout);
        errorMessage = findViewById(R.id.errorMessage);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new ReaderWebChromeClient(this));
        loadingDialog = new ProgressDialogBuilder(this).create();
        // TextToSpeech starts asynchronously; ReaderTtsInitListener is told when the engine is
        // ready or has failed.
        tts = new TextToSpeech(this, new ReaderTtsInitListener(this));
        getOnBackPressedDispatcher().addCallback(this, new LocalReaderBackCallback(this, true));
        // Registered here and unregistered in onDestroy, so copy results only reach a reader that
        // is still alive.
        LocalBroadcastManager.getInstance(this).registerReceiver(copyReceiver, new IntentFilter("COPY_TEXT_COMMAND"));
        // The type is fixed to lokal on this screen; the id comes from the id_konten extra.
        utils.post("https://books.example/api/wl/bacaBuku", new FormBody.Builder().add("id_konten", bookId).add("type", "lokal").build(), new LocalReaderCallback(this, bookId), null);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(copyReceiver);
        // The receiver is removed before the engine is shut down, so a late broadcast cannot reach
        // the dialog of a destroyed activity.
        tts.shutdown();
        super.onDestroy();
    }
}
