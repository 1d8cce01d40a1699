package com.tencent.qrom.tms.webview;

import android.widget.PopupWindow;

/** A closed share popup takes its cover and pressed icons with it. */
final class ActivityPopupDismissListener implements PopupWindow.OnDismissListener {
    private final TMSWebViewActivity activity;

    ActivityPopupDismissListener(TMSWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.hideCover();
        activity.refreshShareIcons();
    }
}
