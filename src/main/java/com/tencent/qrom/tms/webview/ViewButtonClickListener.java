package com.tencent.qrom.tms.webview;

import android.app.Activity;
import android.view.View;

import com.tencent.launcher.R;

/** The page view's close button closes its screen; its share button opens the share popup. */
final class ViewButtonClickListener implements View.OnClickListener {
    private final TMSWebView view;

    ViewButtonClickListener(TMSWebView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webview_close_img) {
            view.clearState();
            if (view.context instanceof Activity) {
                ((Activity) view.context).finish();
            }
        } else if (v.getId() == R.id.webview_share_img) {
            view.showSharePopup(v);
        }
    }
}
