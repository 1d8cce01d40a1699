/*
 * Drives the loading bar of LauncherNativeWebViewActivity from web view events, reading and
 * writing the activity's package-private fields directly. All other events are ignored, requests
 * are neither intercepted nor overridden, and no script calls are handled.
 */
package com.tencent.qlauncher;

import android.graphics.Bitmap;
import android.view.View;

import com.tencent.qrom.tms.webview.WebViewCallback;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

final class LauncherWebViewCallback implements WebViewCallback {
    final LauncherNativeWebViewActivity activity;

    LauncherWebViewCallback(LauncherNativeWebViewActivity launcherNativeWebViewActivity) {
        this.activity = launcherNativeWebViewActivity;
    }

    @Override
    public final boolean onJsCallNativeFunc(String funcName, JSONObject params) {
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The null checks cover callbacks that arrive before the activity has found its views;
        // finishing a page also clears the history-load flag set by onBackPressed.
        if (this.activity.loadingLayout != null && this.activity.loadingProgress != null) {
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.isGobackLoad = false;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Loads started by going back skip the bar; other loads show it at 10 so it is visible
        // from the start.
        if (this.activity.loadingLayout != null && this.activity.loadingProgress != null && !this.activity.isGobackLoad) {
            this.activity.loadingProgress.setProgress(10);
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Values below 10 are ignored, so the bar never drops under the starting mark set in
        // onPageStarted.
        if (progress >= 10) {
            this.activity.loadingProgress.setProgress(progress);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public final void onScrollToBottom() {
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
