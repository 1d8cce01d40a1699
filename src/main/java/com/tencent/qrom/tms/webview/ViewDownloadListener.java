package com.tencent.qrom.tms.webview;

import android.webkit.DownloadListener;

/** A file the page offers goes to the system, which downloads it. */
final class ViewDownloadListener implements DownloadListener {
    private final TMSWebView view;

    ViewDownloadListener(TMSWebView view) {
        this.view = view;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ShareActions.openInBrowser(view.context, url);
    }
}
