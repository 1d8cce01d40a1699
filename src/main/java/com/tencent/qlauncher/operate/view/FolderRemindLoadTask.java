/*
 * Background task that loads the reminder icon for a FolderRemindMsgView. Under the view's
 * loadLock it builds image params from iconUrl and the icon width and height dimensions, then asks
 * ThemeIconBitmapCache to load a drawable for view.iconCallback. It always returns null.
 */
package com.tencent.qlauncher.operate.view;

import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.operate.util.OptUtil;
import com.tencent.qlauncher.operate.util.ThemeIconBitmapCache;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class FolderRemindLoadTask extends BackgroundTask {
	final FolderRemindMsgView view;
	
	FolderRemindLoadTask(FolderRemindMsgView view){
		this.view = view;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return loadRemindInBackground((Void[]) params);
	}
	
	private Void loadRemindInBackground(Void... params) {
		// A null or empty iconUrl skips the load entirely. prepareLoad runs before the request,
		// under the same lock as the URL check.
		synchronized (view.loadLock) {
			if (!TextUtils.isEmpty(view.iconUrl)) {
				view.prepareLoad();
				int width = view.getResources().getDimensionPixelSize(R.dimen.opt_remind_icon_width);
				int height = view.getResources().getDimensionPixelSize(R.dimen.opt_remind_icon_height);
				ThemeIconBitmapCache.getInstance(view.getContext()).loadDrawable(
						OptUtil.createImageParams(view.getContext(), view.iconUrl, width, height),
						view.iconCallback);
			}
		}
		return null;
	}
}
