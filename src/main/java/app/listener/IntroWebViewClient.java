/*
 * WebViewClient for the IntroPage web view. Its three overrides only call the superclass, so page
 * start, page finish and load errors behave as in the default client.
 */
package app.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import id.kubuku.kbk26725cb.main.IntroPage;

/**
 * Listener dan even handler untuk WebView client di halaman {@link IntroPage}.
 */
public final class IntroWebViewClient extends WebViewClient {

    /**
     * The IntroPage argument is not stored, so the client keeps no reference to the page.
     */
    public IntroWebViewClient(IntroPage page) {}

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

}
