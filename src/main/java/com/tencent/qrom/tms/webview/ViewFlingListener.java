/*
 * Turns a right fling into a step back in the page view's history.
 */
package com.tencent.qrom.tms.webview;

import android.content.Context;

import com.tencent.qlauncher.news.listener.TouchEventListener;

/** A fling to the right goes one page back. */
final class ViewFlingListener extends TouchEventListener {
    private final TMSWebView view;

    ViewFlingListener(TMSWebView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public boolean onFlingRight(int distanceX, int distanceY) {
        if (view.webView.canGoBack()) {
            view.webView.goBack();
            return true;
        }
        // With no history, returns false, so the fling is not consumed and stays available to
        // other handling.
        return false;
    }
}
