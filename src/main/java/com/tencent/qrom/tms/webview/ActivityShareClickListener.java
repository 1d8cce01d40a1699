/*
 * Maps each popup row's view id to an action.
 */
package com.tencent.qrom.tms.webview;

import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qrom.tms.shared.SharedActivity;

/** A row of the page screen's share popup shares, copies or opens the page; any tap closes it. */
final class ActivityShareClickListener implements View.OnClickListener {
    private final TMSWebViewActivity activity;

    ActivityShareClickListener(TMSWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.webview_shareqq_img) {
            // The four share rows start SharedActivity with the matching share flag.
            activity.startSharedActivity(SharedActivity.FLAG_SHARED_TO_QQ);
        } else if (id == R.id.webview_shareqzone_img) {
            activity.startSharedActivity(SharedActivity.FLAG_SHARED_TO_QZONE);
        } else if (id == R.id.webview_shareweixin_img) {
            activity.startSharedActivity(SharedActivity.FLAG_SHARED_TO_WEIXIN);
        } else if (id == R.id.webview_sharewfrends_img) {
            activity.startSharedActivity(SharedActivity.FLAG_SHARED_TO_WEIXIN_FRENDS);
        } else if (id == R.id.webview_sharecopy_img) {
            // currentUrl is the address recorded by ActivityWebViewClient.onPageStarted, so the
            // copy and open rows act on the last page that started loading.
            ShareActions.copyLink(activity, activity.currentUrl);
        } else if (id == R.id.webview_shareopen_img) {
            ShareActions.openInBrowser(activity, activity.currentUrl);
        }
        // Runs for every tap, including ids that match no row, so the popup always closes.
        activity.dismissPopup();
    }
}
