/*
 * Loads the bridge's pendingScript into its WebView, passing the bridge's extra headers when they
 * are set.
 */
package com.tencent.tms.search.download;

import android.text.TextUtils;

final class PageRefreshRunnable implements Runnable {
    final WebDownloadBridge bridge;

    PageRefreshRunnable(WebDownloadBridge webDownloadBridge) {
        this.bridge = webDownloadBridge;
    }

    @Override
    public final void run() {
        // The bridge fields are read at run time, so this loads whatever script was stored last;
        // with no WebView or an empty script it does nothing.
        if (this.bridge.webView != null && !TextUtils.isEmpty(this.bridge.pendingScript)) {
            if (this.bridge.extraHeaders != null) {
                this.bridge.webView.loadUrl(this.bridge.pendingScript, this.bridge.extraHeaders);
            } else {
                this.bridge.webView.loadUrl(this.bridge.pendingScript);
            }
        }
    }
}
