package com.tencent.qlauncher.db;

import com.tencent.qlauncher.LauncherDataStore;
import com.tencent.qlauncher.model.ItemModelList;

/**
 * Read-only views of the launcher database for reports.
 */
public final class LauncherDbHelper {
    private LauncherDbHelper() {
    }

    /** Every stored app, gathered in one model list. */
    public static ItemModelList getItemModelList() {
        ItemModelList list = new ItemModelList();
        list.items.addAll(new LauncherDataStore().getAppItems());
        return list;
    }
}
