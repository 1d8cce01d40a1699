/*
 * Supplies the wallpaper titles and the local and online wallpaper list views to the shared
 * AbsActivity screen, and fills categories with one "wallpaper" entry before the superclass
 * onCreate runs.
 */
package com.tencent.launcher.theme;

import android.os.Bundle;

import com.tencent.launcher.R;

import java.util.ArrayList;

public class WallpaperActivity extends AbsActivity{
	ArrayList categories = new ArrayList();
	@Override
	public int getLocalTitle() {
		return R.string.wallpaper_local;
	}
	@Override
	public int getOnlineTitle() {
		return R.string.wallpaper_online;
	}
	@Override
	public AbsDataListView createLocalView() {
		return new LocalWallpaperListView(this); 
	}
	@Override
	public AbsDataListView createOnlineView() {
		return new OnlineWallpaperListView(this);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The list is rebuilt on every creation, so it holds exactly that one entry, and it is
		// filled before the inherited setup starts.
		categories = new ArrayList();
		categories.add("wallpaper");
		super.onCreate(savedInstanceState);
	}
}
