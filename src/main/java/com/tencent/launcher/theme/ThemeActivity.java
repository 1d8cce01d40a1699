/*
 * Supplies the theme screen's local and online tab titles and list views, passing its themes field
 * to both views as their type list.
 */
package com.tencent.launcher.theme;

import android.os.Bundle;

import com.tencent.launcher.R;

import java.util.ArrayList;

/**
 * 自定主题模块界面
 */
public class ThemeActivity extends AbsActivity {
	ArrayList themes;
	@Override
	public int getLocalTitle() {
		return R.string.theme_local;
	}

	@Override
	public int getOnlineTitle() {
		return R.string.theme_online;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public AbsDataListView createLocalView() {
		return new LocalThemeListView(this, themes);
	}

	@Override
	public AbsDataListView createOnlineView() {
		return new OnlineThemeListView(this, themes);
	}
}
