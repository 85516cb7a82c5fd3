/*
 * Reads a downloaded book in a WebView. The reader page is loaded through JsonUtils.resolve. A
 * JavaScript bridge named KUBUKU gives the page the book's local file, id and title. The chrome
 * client and the bridge are both handed the activity, which also holds the database helper.
 */
package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.OfflineReaderChromeClient;
import app.listener.ReaderActivityHolder;
import app.listener.ReaderJsBridge;
import helper.DatabaseHelper;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** Reading a downloaded book without a connection (extras "id_konten", "title", "file"). */
public class OfflineReader extends AppCompatActivity {
    public OfflineReader context;
    public DatabaseHelper db;
    public String bookId;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_reader);
        context = this;
        db = new DatabaseHelper(this);
        bookId = getIntent().getStringExtra("id_konten");
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebChromeClient(new OfflineReaderChromeClient(this));
        webView.addJavascriptInterface(new ReaderJsBridge(this, new ReaderActivityHolder(this), "file://" + getIntent().getStringExtra("file"), bookId, getIntent().getStringExtra("title")), "KUBUKU");
        webView.loadUrl(JsonUtils.resolve(this, "https://reader.example/assets/index.html"));
    }
}
