/*
 * Accepts a message for display unless it is type 1 with status 1 or an installed package; finding
 * the package installed also writes status 1 back.
 */
package com.tencent.qlauncher.operate;

import android.content.Context;

import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.util.OptUtil;

class OptMsgFilter implements OptActionCallback {
    private Context context;

    public OptMsgFilter(Context context) {
        this.context = context;
    }

    @Override
    public final boolean accept(OperateItem item) {
        if (item.getType() == 1) {
            if (item.getStatus() != 1) {
                if (OptUtil.isPackageInstalled(this.context, item.getPkgName())) {
                    item.setStatus(1);
                    OptMsgDb.updateOptMsg(this.context, item);
                } else {
                    return true;
                }
            }
        } else {
            return true;
        }

        return false;
    }
}
