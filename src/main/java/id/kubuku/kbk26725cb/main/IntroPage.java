package id.kubuku.kbk26725cb.main;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.IntroWebViewClient;
import id.kubuku.kbk26725cb.R;
import util.JsonUtils;

/** The intro page of a first start, shown from the server in a WebView; its button goes on to the next screen. */
public class IntroPage extends AppCompatActivity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_page);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new IntroWebViewClient(this));
        webView.loadUrl(JsonUtils.resolve(this, "https://books.example/api/wl/intro"));
        findViewById(R.id.startButton).setOnClickListener(v -> SplashEx.openNext(this));
    }
}
