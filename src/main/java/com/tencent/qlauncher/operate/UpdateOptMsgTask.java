/*
 * Background task that writes one OperateItem back through OptMsgDb.updateOptMsg using the
 * manager's context, replacing its stored row and action rows. The boolean result is discarded, so
 * a failed update does not reach the caller.
 */
package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class UpdateOptMsgTask extends BackgroundTask {
    final OptManager manager;
    final OperateItem msg;

    UpdateOptMsgTask(OptManager optManager, OperateItem operateItem) {
        this.manager = optManager;
        this.msg = operateItem;
    }

    private Void updateOptMsg(Void... voidArr) {
        OptMsgDb.updateOptMsg(this.manager.context, this.msg);
        return null;
    }

    @Override // com.tencent.tms.qlauncher.compatibility.BackgroundTask
    protected final Object doInBackground(Object[] objArr) {
        return updateOptMsg((Void[]) objArr);
    }
}
