package com.tencent.tms.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/** The search results: the engine's page for the query, or a hot word's page. */
public class SearchWebviewFrame extends FrameLayout {
    private WebView webView;
    private SearchHeaderFrame header;
    private SearchWaitScreenFrame waitScreen;

    public SearchWebviewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        newWebView();
    }

    private void newWebView() {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setHeader(SearchHeaderFrame header) {
        this.header = header;
    }

    public final void setWaitScreen(SearchWaitScreenFrame waitScreen) {
        this.waitScreen = waitScreen;
    }

    public final WebView getWebView() {
        return webView;
    }

    public final void loadUrl(String url) {
        if (waitScreen != null) {
            waitScreen.setShown(false);
        }
        setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    /** Goes one page back; false when there is no page to go back to. */
    public final boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Drops the pages: the next search starts with no page to go back to. */
    public final void reset() {
        removeView(webView);
        webView.destroy();
        newWebView();
    }
}
