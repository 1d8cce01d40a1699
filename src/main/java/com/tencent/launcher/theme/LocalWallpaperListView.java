/*
 * Local wallpaper grid whose page load asks ThemeManager for all wallpapers at once. Its item list
 * is the one ThemeManager.getWallpaperItems returns, fetched on first use.
 */
package com.tencent.launcher.theme;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.launcher.theme1.ThemeManager;

import java.util.ArrayList;

public class LocalWallpaperListView extends AbsWallperListView{
	ArrayList items=null;
	public LocalWallpaperListView(Context context) {
		this(context, null);
	}
	public LocalWallpaperListView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public PageResult loadPage(int offset, int count) {
		PageResult result = new PageResult();
		// addPage copies these entries into the list from getItems(), replacing it from offset on.
		result.items = ThemeManager.getInstance().loadWallpapers(getContext());
		result.hasMore = false;
		result.start = offset;
		result.total = result.items.size();
		return result;
	}
	
	@Override
	public int getWallpaperType() {
		return ThemeManager.WALLPAPER_TYPE;
	}

	@Override
	public boolean isPaged() {
		return true;
	}
	@Override
	public ArrayList getItems() {
		// Fetched once; later calls return the same list object that addPage modifies.
		if (items == null) {
			items=ThemeManager.getInstance().getWallpaperItems();
		}
		return items;
	}
}
