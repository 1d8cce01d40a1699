/*
 * Handles a click by closing the helper's recommendation dialog when it is still showing and its
 * activity is not finishing. It then builds a quick-load item for the garbage-clean guide, passes
 * it to the manager's clickMsg and reports a stat action.
 */
package com.tencent.qlauncher.operate;

import android.view.View;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.operate.model.OperateItem;

final class GuideClickListener implements View.OnClickListener {
    final OptManagerHelper helper;

    GuideClickListener(OptManagerHelper optManagerHelper) {
        this.helper = optManagerHelper;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any exception from the check or the dismiss is swallowed, so the item is still built,
        // clicked and reported even when the dialog cannot be closed.
        try {
            if (!this.helper.getActivity().isFinishing() && this.helper.recommDialog.isShowing()) {
                this.helper.recommDialog.dismiss();
            }
        } catch (Exception e) {
        }
        OperateItem operateItemBuildQuickLoadItem = this.helper.buildQuickLoadItem(false, "com.tencent.qqpimsecure_3_garbage_clean_guide");
        this.helper.optManager.clickMsg(operateItemBuildQuickLoadItem);
        StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_940");
    }
}
