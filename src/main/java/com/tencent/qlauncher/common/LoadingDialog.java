package com.tencent.qlauncher.common;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain dialog showing a progress layout while work runs; the caller sets the layout.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * A dialog without title whose window carries the given WindowManager.LayoutParams flags (32,
     * FLAG_NOT_TOUCH_MODAL, lets touches outside it reach the screen below).
     */
    public static LoadingDialog create(Context context, int windowFlags) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().addFlags(windowFlags);
        }
        return dialog;
    }

    public final void setContentLayout(int layoutId) {
        setContentView(layoutId);
    }
}
