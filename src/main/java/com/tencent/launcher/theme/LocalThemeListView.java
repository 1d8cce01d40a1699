/*
 * Local theme list that loads all installed themes for its types from ThemeManager in a single
 * page. Each ThemeInfo is wrapped into a ThemeItem through ThemeItemFactory, and the view keeps
 * its own item list.
 */
package com.tencent.launcher.theme;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.launcher.theme1.ThemeInfo;
import com.tencent.launcher.theme1.ThemeItemFactory;
import com.tencent.launcher.theme1.ThemeManager;

import java.util.ArrayList;

public class LocalThemeListView extends AbsThemeListView{
	ArrayList items=new ArrayList();
	public LocalThemeListView(Context context,AttributeSet attrs,ArrayList types) {
		super(context, attrs,types);
	}
	public LocalThemeListView(Context context,ArrayList types) {
		this(context, null,types);
	}
	@Override
	public PageResult loadPage(int offset, int count) {
		PageResult result = new PageResult();
		ArrayList result2 = ThemeManager.getInstance().loadThemes(getContext(), types);
		result.items = new ArrayList();
		for (java.util.Iterator iter = result2.iterator(); iter.hasNext();) {
			ThemeInfo element = (ThemeInfo) iter.next();
			result.items.add(ThemeItemFactory.create(getContext(), element, types));
		}
		result.hasMore = false;
		result.start = offset;
		result.total = result.items.size();
		return result;
	}

	@Override
	public boolean isPaged() {
		return true;
	}
	@Override
	public ArrayList getItems() {
		return items;
	}
}
