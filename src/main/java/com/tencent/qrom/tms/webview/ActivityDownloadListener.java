package com.tencent.qrom.tms.webview;

import android.webkit.DownloadListener;

/** A file the page offers goes to the system, which downloads it. */
final class ActivityDownloadListener implements DownloadListener {
    private final TMSWebViewActivity activity;

    ActivityDownloadListener(TMSWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ShareActions.openInBrowser(activity, url);
    }
}
