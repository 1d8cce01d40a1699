/*
 * Serves as the entry screen for themes, wallpapers and icons, opening a separate activity for
 * each of the three items. Local counts are shown next to each item and refreshed in onResume and
 * onTitleSet. On destroy it releases ThemeManager and runs ThemeCleaner.
 */
package com.tencent.launcher.theme;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.launcher.theme.clean.ThemeCleaner;
import com.tencent.launcher.theme1.ThemeManager;

import java.util.ArrayList;

/**
 * 自定主题模块入口界面
 */
public class ThemeMainActivity extends CustormActivity implements View.OnClickListener {
	private void openThemes() {
		Intent intent = new Intent(this, ThemeActivity.class);
		startActivity(intent);
	}

	private void openWallpapers() {
		Intent intent = new Intent(this, WallpaperActivity.class);
		startActivity(intent);
	}

	private void openIcons() {
		Intent intent = new Intent(this, IconActivity.class);
		startActivity(intent);
	}

	/**
	 * Icons are counted as local themes filtered by the single type "icons", while the theme count
	 * passes a null filter.
	 */
	void refreshCounts() {
		ThemeManager manager = ThemeManager.getInstance();

		// Same one-entry "icons" list that OnlineThemeListView checks for to treat a view as an
		// icon list.
		ArrayList customIconFilter = new ArrayList();
		customIconFilter.add("icons");

		TextView text = (TextView) findViewById(R.id.themenum);
		text.setText("(" + manager.getLocalThemes(this, null).size() + ")");
		text = (TextView) findViewById(R.id.wallpapernum);
		text.setText("(" + manager.getLocalWallpapers(this).size() + ")");
		text = (TextView) findViewById(R.id.iconnum);
		text.setText("(" + manager.getLocalThemes(this, customIconFilter).size() + ")");
	}

	@Override
	protected void onTitleSet(String title) {
		refreshCounts();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.themeitem:
			openThemes();
			break;
		case R.id.wallpaperitem:
			openWallpapers();
			break;
		case R.id.iconitem:
			openIcons();
			break;
		}

	}	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.theme_main);

		View theme = findViewById(R.id.themeitem);
		View wallpaper = findViewById(R.id.wallpaperitem);
		View icon = findViewById(R.id.iconitem);

		theme.setOnClickListener(this);
		wallpaper.setOnClickListener(this);
		icon.setOnClickListener(this);

		System.gc();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Release happens before cleaning, so the next getInstance call starts from a fresh
		// manager.
		ThemeManager.release();

		// clean up themes
		new ThemeCleaner(this).clean();

		System.gc();
	}	
	@Override
	protected void onResume() {
		super.onResume();
		refreshCounts();
	}
}
