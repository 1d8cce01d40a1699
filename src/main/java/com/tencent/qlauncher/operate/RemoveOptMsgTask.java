/*
 * Background task that handles only items whose itemType is 4. It removes the item from the native
 * folder whose id is parsed from innerTitle and reports the folder change. It then refreshes the
 * helper's lastIdByType entry for that folder from the item ids that remain.
 */
package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.engine.stat.StatReporter;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.operate.util.OptStatUtil;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.util.List;

final class RemoveOptMsgTask extends BackgroundTask {
    final OptManagerHelper helper;
    final ItemModelList item;

    RemoveOptMsgTask(OptManagerHelper optManagerHelper, ItemModelList itemModelList) {
        this.helper = optManagerHelper;
        this.item = itemModelList;
    }

    private Void removeOptMsg(Void... voidArr) {
        if (this.item.itemType == 4) {
            int parseIntOrDefault = OperateDataManager.parseIntOrDefault(this.item.innerTitle);
            NativeFolderStore.removeItemFromFolder(this.helper.context, parseIntOrDefault, this.item);
            OptStatUtil.reportFolderChange(this.helper.context);
            // innerTitle is parsed a second time here; an extra stat action is reported only when
            // the parsed value equals 33990.
            if (OperateDataManager.parseIntOrDefault(this.item.innerTitle) == 33990) {
                StatReporter.reportAction("QLAUNCHER_WIFI_COUNT_943");
            }
            // lastIdByType keeps the first id that queryFolderItemIds returns. When the folder is
            // now empty or the query returns null, the entry is removed so no id of a removed item
            // stays behind.
            List<Long> listQueryFolderItemIds = NativeFolderStore.queryFolderItemIds(this.helper.context, parseIntOrDefault);
            if ((listQueryFolderItemIds == null) || listQueryFolderItemIds.isEmpty()) {
                this.helper.lastIdByType.remove(Integer.valueOf(parseIntOrDefault));
            } else {
                this.helper.lastIdByType.put(parseIntOrDefault, listQueryFolderItemIds.get(0));
            }
        }
        return null;
    }

    @Override // com.tencent.tms.qlauncher.compatibility.BackgroundTask
    protected final Object doInBackground(Object[] objArr) {
        return removeOptMsg((Void[]) objArr);
    }
}
