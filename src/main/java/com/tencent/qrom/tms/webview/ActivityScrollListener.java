/*
 * Passes CustomerWebView's end-of-page callback to reportScrollToBottom. This can fire again on
 * each downward scroll while the end stays in view.
 */
package com.tencent.qrom.tms.webview;

/** The page's end came into view. */
final class ActivityScrollListener implements CustomerWebView.ScrollListener {
    private final TMSWebViewActivity activity;

    ActivityScrollListener(TMSWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollToBottom() {
        activity.reportScrollToBottom();
    }
}
