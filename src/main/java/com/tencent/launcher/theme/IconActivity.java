/*
 * Icon tab screen that supplies the icon title strings and creates local and online theme list
 * views. Both views receive a types list holding only "icons".
 */
package com.tencent.launcher.theme;

import android.os.Bundle;

import com.tencent.launcher.R;

import java.util.ArrayList;

public class IconActivity extends AbsActivity{
	ArrayList items;
	
	@Override
	public AbsDataListView createLocalView() {
		return new LocalThemeListView(this, items);
	}

	@Override
	public AbsDataListView createOnlineView() {
		return new OnlineThemeListView(this, items);
	}
	@Override
	public int getLocalTitle() {
		return R.string.icon_local;
	}
	@Override
	public int getOnlineTitle() {
		return R.string.icon_online;
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		// Filled before super.onCreate, which builds the tab view, so items is ready before any
		// list view is created.
		items = new ArrayList();
		items.add("icons");
		super.onCreate(icicle);
	}
}
