package com.tencent.qrom.tms.webview;

import android.view.View;

import com.tencent.launcher.R;

/** The page screen's close button closes it; its share button opens the share popup. */
final class ActivityButtonClickListener implements View.OnClickListener {
    private final TMSWebViewActivity activity;

    ActivityButtonClickListener(TMSWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webview_close_img) {
            activity.closeActivity();
        } else if (v.getId() == R.id.webview_share_img) {
            activity.showSharePopup(v);
        }
    }
}
