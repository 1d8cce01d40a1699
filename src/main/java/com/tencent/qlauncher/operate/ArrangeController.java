package com.tencent.qlauncher.operate;

import android.content.Context;

import com.tencent.qlauncher.LauncherApp;

/**
 * What follows an arrangement of the desktop (ACTION_ARRANGE_END): the folders now stand under
 * other item ids, so the operate folders' record of their desktop folders is built again from the
 * stored desktop.
 */
public final class ArrangeController {
    private static ArrangeController instance;

    private ArrangeController() {
    }

    public static synchronized ArrangeController getInstance(Context context) {
        if (instance == null) {
            instance = new ArrangeController();
        }
        return instance;
    }

    public void onArrangeEnd() {
        LauncherApp.getInstance().getOptManagerHelper().resetCache();
    }
}
