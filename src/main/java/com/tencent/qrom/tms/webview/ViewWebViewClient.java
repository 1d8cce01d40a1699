/*
 * Forwards the page events of a TMSWebView to its listener, always passing the TMSWebView's own
 * webView field instead of the WebView the framework hands in. Every method reads view.listener
 * and view.progressBar when the event arrives, so the owner can set or clear either after this
 * client is installed.
 */
package com.tencent.qrom.tms.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Page events go to the owner's callback; the progress bar shows while a page loads. */
final class ViewWebViewClient extends WebViewClient {
    private final TMSWebView view;

    ViewWebViewClient(TMSWebView view) {
        this.view = view;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView web, String url) {
        // With no listener this returns false, and the WebView loads the URL itself.
        return view.listener != null && view.listener.shouldOverrideUrlLoading(view.webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView web, String url) {
        // A null result, including when there is no listener, lets the WebView fetch the resource
        // normally.
        return view.listener == null ? null : view.listener.shouldInterceptRequest(view.webView, url);
    }

    @Override
    public void onPageStarted(WebView web, String url, Bitmap favicon) {
        // A missing progress bar is skipped, and the listener is still told.
        if (view.progressBar != null) {
            view.progressBar.setVisibility(View.VISIBLE);
        }
        if (view.listener != null) {
            view.listener.onPageStarted(view.webView, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView web, String url) {
        if (view.progressBar != null) {
            view.progressBar.setVisibility(View.GONE);
        }
        if (view.listener != null) {
            view.listener.onPageFinished(view.webView, url);
        }
    }

    @Override
    public void onReceivedError(WebView web, int errorCode, String description, String failingUrl) {
        if (view.listener != null) {
            view.listener.onReceivedError(view.webView, errorCode, description, failingUrl);
        }
    }
}
