/*
 * Hides the activity's progress line once loading completes.
 */
package com.tencent.qrom.tms.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The progress line goes when the page has loaded. */
final class ActivityWebChromeClient extends WebChromeClient {
    private final TMSWebViewActivity activity;

    ActivityWebChromeClient(TMSWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Checks for null because the progress layout may not exist. Every update below 100 leaves
        // the line as it is.
        if (newProgress >= 100 && activity.progressLayout != null) {
            activity.progressLayout.setVisibility(View.GONE);
        }
    }
}
