package com.tencent.qrom.tms.webview;

/** The page's end came into view: the owner hears it. */
final class ViewScrollListener implements CustomerWebView.ScrollListener {
    private final TMSWebView view;

    ViewScrollListener(TMSWebView view) {
        this.view = view;
    }

    @Override
    public void onScrollToBottom() {
        if (view.listener != null) {
            view.listener.onScrollToBottom();
        }
    }
}
