package com.tencent.qrom.tms.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** The page view of the web screens; it tells its scroll listener when the page's end shows. */
public class CustomerWebView extends WebView {
    /** Hears that the page was scrolled to its end. */
    public interface ScrollListener {
        void onScrollToBottom();
    }

    private ScrollListener scrollListener;

    public CustomerWebView(Context context) {
        super(context);
    }

    public CustomerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null && t > oldt && t + getHeight() >= (int) (getContentHeight() * getScale())) {
            scrollListener.onScrollToBottom();
        }
    }
}
