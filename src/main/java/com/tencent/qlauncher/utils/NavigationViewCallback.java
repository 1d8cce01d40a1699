/*
 * Callback passed to NavigationViewsManager calls: adding only logs an invalid view id, and
 * removing drops the view's id from the manager's tracked list.
 */
package com.tencent.qlauncher.utils;

import android.view.View;

import qrom.component.log.QRomLog;

public final class NavigationViewCallback implements ViewChangeCallback {

	final NavigationViewsManager manager;

	public NavigationViewCallback(NavigationViewsManager navigationManager) {
		manager = navigationManager;
	}

	@Override
	public final void onViewAdded(View view) {
		int viewId = view.getId();
		// Ids of 0 or below cannot be tracked, so only an error is logged.
		if (viewId <= 0) {
			QRomLog.e("NavigationViewsManager",
					"addView() view.id is 0");
		}
	}

	@Override
	public final void onViewRemoved(View view) {
		if (view != null) {
			manager.untrackViewId(view.getId());
		}
	}
}
