/*
 * Keeps navigation inside the activity's page view and records the page being loaded.
 */
package com.tencent.qrom.tms.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links open in the same page view; the progress line shows while a page loads. */
final class ActivityWebViewClient extends WebViewClient {
    private final TMSWebViewActivity activity;

    ActivityWebViewClient(TMSWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns loadUrlCompat's result. A true return tells the WebView not to load the URL
        // itself.
        return TMSWebViewActivity.loadUrlCompat(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The share popup's copy and open rows read this address.
        activity.currentUrl = url;
        if (activity.progressLayout != null) {
            activity.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Turns network image loading back on once the page finishes.
        view.getSettings().setBlockNetworkImage(false);
        if (activity.progressLayout != null) {
            activity.progressLayout.setVisibility(View.GONE);
        }
    }
}
