/*
 * Hosts one JavaScript-enabled WebView for search results and routes the page's prompt() calls to
 * WebDownloadBridge. loadUrl records the origin of the URL it loads and binds the bridge with a
 * session keyed by the header's trimmed query. onJsPrompt hands a prompt to the bridge only when
 * the calling page's origin equals that recorded origin. reset swaps in a fresh WebView, so back
 * navigation starts empty.
 */
package com.tencent.tms.search.ui;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.WebView;
import com.tencent.tms.search.download.SearchSession;
import com.tencent.tms.search.download.WebDownloadBridge;

import java.util.Locale;

/**
 * The search results: the engine's page for the query. The page's prompt("FolderOpt.<cmd>",
 * json) calls reach WebDownloadBridge (app downloads, installs, status), which answers through
 * javascript:themeCallback.
 */
public class SearchWebviewFrame extends FrameLayout {
    private WebView webView;
    private SearchHeaderFrame header;
    private SearchWaitScreenFrame waitScreen;
    /**
     * Origin of the last URL given to loadUrl; it is null before the first load or when that URL
     * lacks a scheme or host, and a null value makes every prompt fall through.
     */
    private String trustedOrigin;

    public SearchWebviewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        newWebView();
    }

    private void newWebView() {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                    JsPromptResult result) {
                String origin = originOf(url);
                // A prompt the bridge handles is confirmed and consumed; any other prompt, whether
                // from a different origin or declined by the bridge, returns false and gets the
                // default handling.
                if (origin != null && origin.equals(trustedOrigin)
                        && WebDownloadBridge.getInstance(getContext()).dispatchFolderOpt(message, defaultValue)) {
                    result.confirm();
                    return true;
                }
                return false;
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        // Scheme and host are lower-cased and joined with the port, which Uri reports as -1 when
        // the URL names none. Two URLs that differ only in letter case therefore match, but a URL
        // with an explicit default port does not match one without a port.
        return uri.getScheme().toLowerCase(Locale.ROOT) + "://" + uri.getHost().toLowerCase(Locale.ROOT) + ":"
                + uri.getPort();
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

    /** Shows the page; its downloads are kept under the query it was searched with. */
    public final void loadUrl(String url) {
        if (waitScreen != null) {
            waitScreen.setShown(false);
        }
        setVisibility(View.VISIBLE);
        // The origin is recorded before the load starts, so prompts from the new page are compared
        // against that page's own origin.
        trustedOrigin = originOf(url);
        SearchSession session = new SearchSession();
        String query = header == null ? "" : String.valueOf(header.getQueryText()).trim();
        session.setKey(query);
        session.setValue(query);
        // The bridge is bound only when the view's context is an Activity; otherwise the page
        // loads without it.
        if (getContext() instanceof Activity) {
            WebDownloadBridge.getInstance(getContext()).bind(webView, (Activity) getContext(), session, null);
        }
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
        // The old view is detached and destroyed before the new one is made; the recorded origin
        // stays until the next loadUrl.
        removeView(webView);
        webView.destroy();
        newWebView();
    }
}
