package com.tencent.qlauncher.engine.stat;

import com.tencent.qlauncher.db.LauncherDbHelper;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.tms.engine.statistics.UserStatAction;

/**
 * Counts the launcher's apps in use (status 1) and reports the count's key; counts past 7 have no
 * key and report nothing.
 */
final class WifiStatusTask implements Runnable {

	@Override
	public final void run() {
		ItemModelList itemModelList = LauncherDbHelper.getItemModelList();
		int count = 0;
		if (itemModelList != null && itemModelList.items != null) {
			for (Object o : itemModelList.items) {
				if (((AppItem) o).status == 1) {
					count++;
				}
			}
		}
		String key = StatReporter.getWifiCountKey(count);
		if (key != null) {
			UserStatAction.reportAction(key);
		}
	}
}
