/*
 * Callbacks that a TMSWebView owner implements: page start, finish, progress, title and errors,
 * reaching the bottom, request interception, URL override decisions, and named native calls from
 * page script with JSON parameters.
 */
package com.tencent.qrom.tms.webview;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/** What a TMSWebView's owner hears of its page, and the page's calls to native functions. */
public interface WebViewCallback {
    boolean onJsCallNativeFunc(String funcName, JSONObject params);

    void onPageFinished(WebView view, String url);

    void onPageStarted(WebView view, String url, Bitmap favicon);

    void onProgressChanged(WebView view, int progress);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onReceivedTitle(WebView view, String title);

    void onScrollToBottom();

    /**
     * Returning null leaves the request to the WebView, as ViewWebViewClient does when no listener
     * is set.
     */
    WebResourceResponse shouldInterceptRequest(WebView view, String url);

    boolean shouldOverrideUrlLoading(WebView view, String url);
}
