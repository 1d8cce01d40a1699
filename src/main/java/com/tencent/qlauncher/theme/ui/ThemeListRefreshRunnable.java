/*
 * Applies one loaded page of categories and items to the list activity's frame in a fixed order.
 * The page count is updated first, then the item offset is moved on by 30 and the category list is
 * set. Next the items are appended, the view state is set to 3 and the appended-page hook is
 * called.
 */
package com.tencent.qlauncher.theme.ui;

import java.util.List;

final class ThemeListRefreshRunnable implements Runnable {
	final ThemeListActivity activity;
	final int page;
	final List categories;
	final List items;

	ThemeListRefreshRunnable(ThemeListActivity paramThemeListActivity, int paramInt,
			List paramList1, List paramList2) {
		this.activity = paramThemeListActivity;
		this.page = paramInt;
		this.categories = paramList1;
		this.items = paramList2;
	}

	public final void run() {
		this.activity.frame.updatePageCount(this.page);
		this.activity.frame.advanceItemOffset(30);
		this.activity.frame.setDataList(this.categories);
		this.activity.frame.addItems(this.items);
		this.activity.frame.setViewState(3);
		this.activity.frame.onPageAppended();
	}
}
