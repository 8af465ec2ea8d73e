/*
 * Sends every link the store-choice web view tries to load to an outside app through a view
 * intent.
 */
package app.price.core;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meldator.track.keepa.amazonpricetracker.MainActivity;

/**
 * A link chosen on the store-choice page opens in the browser.
 */
public class StoreWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public StoreWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
        // True stops the web view from loading the page itself.
        return true;
    }
}
