/*
 * Each share or link action reads the address from the page view at tap time.
 */
package com.tencent.qrom.tms.webview;

import android.content.Intent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qrom.tms.shared.SharedActivity;

/** A row of the page view's share popup shares, copies or opens the page; any tap closes it. */
final class ViewShareClickListener implements View.OnClickListener {
    private final TMSWebView view;

    ViewShareClickListener(TMSWebView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read once per tap. It may be null before any page has loaded, and the copy and open rows
        // then do nothing.
        String url = view.webView.getUrl();
        if (id == R.id.webview_shareqq_img) {
            share(SharedActivity.FLAG_SHARED_TO_QQ, url);
        } else if (id == R.id.webview_shareweixin_img) {
            share(SharedActivity.FLAG_SHARED_TO_WEIXIN, url);
        } else if (id == R.id.webview_sharecopy_img) {
            ShareActions.copyLink(view.context, url);
        } else if (id == R.id.webview_shareopen_img) {
            ShareActions.openInBrowser(view.context, url);
        }
        view.dismissPopup();
    }

    /**
     * Starts SharedActivity with the share type, the URL, the page's current title and the cache
     * directory "news". The new-task flag is needed when view.context is not an Activity.
     */
    private void share(int type, String url) {
        Intent intent = new Intent(view.context, SharedActivity.class);
        intent.putExtra(SharedActivity.SHARED_TYPE, type);
        intent.putExtra(TMSWebViewActivity.WEBVIEW_OPEN_URL, url);
        intent.putExtra(TMSWebViewActivity.WEBVIEW_SHARED_TITLE, view.webView.getTitle());
        intent.putExtra(SharedActivity.CACHE_DIR, "news");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        view.context.startActivity(intent);
    }
}
