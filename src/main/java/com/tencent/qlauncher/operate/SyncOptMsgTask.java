/*
 * Background task that handles only type 4 items. It adds the item to the native folder whose id
 * is parsed from innerTitle. It then re-reads that folder's item ids and stores the first in the
 * helper's lastIdByType, or drops the entry when none are returned.
 */
package com.tencent.qlauncher.operate;

import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

import java.util.List;

final class SyncOptMsgTask extends BackgroundTask {
    final OptManagerHelper helper;
    final ItemModelList item;

    SyncOptMsgTask(OptManagerHelper optManagerHelper, ItemModelList itemModelList) {
        this.helper = optManagerHelper;
        this.item = itemModelList;
    }

    private Void syncOptMsg(Void... voidArr) {
        if (this.item.itemType == 4) {
            int parseIntOrDefault = OperateDataManager.parseIntOrDefault(this.item.innerTitle);
            NativeFolderStore.addItemToFolder(this.helper.context, parseIntOrDefault, this.item);
            // Re-querying after the add keeps lastIdByType equal to whatever the store now returns
            // first, rather than assuming the new item sits first.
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
        return syncOptMsg((Void[]) objArr);
    }
}
