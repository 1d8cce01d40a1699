package com.tencent.qrom.tms.webview;

import android.widget.PopupWindow;

/** A closed share popup takes its cover and pressed icons with it. */
final class ViewPopupDismissListener implements PopupWindow.OnDismissListener {
    private final TMSWebView view;

    ViewPopupDismissListener(TMSWebView view) {
        this.view = view;
    }

    @Override
    public void onDismiss() {
        view.hideCover();
        view.refreshShareIcons();
    }
}
