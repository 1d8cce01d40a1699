package com.tencent.qlauncher.utils;

import android.graphics.Bitmap;

/**
 * A shortcut offered in the filter dialog: its title, icon and the package that made it.
 */
public final class ShortcutFilterItem {
	public String title;
	public Bitmap icon;
	public String packageName;

	public ShortcutFilterItem(String title, String packageName, Bitmap icon) {
		this.title = title;
		this.packageName = packageName;
		this.icon = icon;
	}
}
