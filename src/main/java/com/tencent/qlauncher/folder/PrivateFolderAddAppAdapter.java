/*
 * Adapter for the private folder's add-app grid. It wraps each AppItem in a PrivateFolderAppItem
 * with a sort key taken from its title, and sorts the wrappers once at construction. Selection
 * state is kept on the wrappers, so clicks and recycled views agree. getSelectedItems collects the
 * picked apps in sorted order. removeExcluded is a separate static filter that trims an app list
 * in place.
 */
package com.tencent.qlauncher.folder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.allapps.sort.SortKeyUtil;
import com.tencent.qlauncher.component.ComponentRegistry;
import com.tencent.qlauncher.model.AppItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PrivateFolderAddAppAdapter extends BaseAdapter {

	private Context context;
	private List sourceList;
	private ArrayList items;
	private int cellWidth;
	private int cellHeight;

	public PrivateFolderAddAppAdapter(Context context, List list) {
		this.context = context;
		this.sourceList = list;
		// Items are built from the source list once. Later changes to that list do not reach the
		// grid.
		loadItems();
		Resources resources = this.context.getResources();
		// Three columns fit inside the dialog width minus both side paddings, using integer
		// division. Example: a width of 300 and padding of 12 give (300 - 24) / 3 = 92.
		cellWidth = (resources.getDimensionPixelOffset(R.dimen.alertdialog_v2_width) - 2 * resources.getDimensionPixelOffset(R.dimen.alertdialog_v2_padding)) / 3;
		cellHeight = resources.getDimensionPixelSize(R.dimen.folder_cell_height);
	}

	private void loadItems() {
		items = new ArrayList();
		if (sourceList != null) {
			String sortKey;
			for (Iterator iterator = sourceList.iterator(); iterator.hasNext(); ) {
				AppItem appItem = (AppItem)iterator.next();
				PrivateFolderAppItem privateFolderAppItem = new PrivateFolderAppItem();
				privateFolderAppItem.app = appItem;
				// A null title gets an empty key, so compareTo never sees a null sortKey.
				if (appItem.title != null)
					sortKey = String.valueOf(SortKeyUtil.sortKey(appItem.title.toString()));
				else
					sortKey = "";
				privateFolderAppItem.sortKey = sortKey;
				items.add(privateFolderAppItem);
			}

			// Collections.sort is stable, so apps with equal keys keep their source order.
			Collections.sort(items);
		}
	}

	/**
	 * Removes entries from the given list in place. It drops apps the registry marks excluded or
	 * hidden, and apps flagged hidden whose icon loads non-null. The list must support
	 * Iterator.remove.
	 */
	public static void removeExcluded(List list) {
		ComponentRegistry componentRegistry = ComponentRegistry.getInstance();
		Iterator iterator = list.iterator();
		boolean flag;
		for (; iterator.hasNext();) {
			AppItem appitem = (AppItem)iterator.next();
			flag = componentRegistry.isExcluded(appitem.packageName, appitem.className) || componentRegistry.isHidden(appitem.packageName, appitem.className);
			if (flag)
				iterator.remove();
			else if (appitem.hidden && appitem.loadIcon(LauncherApp.getInstance()) != null)
				iterator.remove();
		}
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		// The id is just the position in the sorted list.
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		PrivateFolderAppItem privateFolderAppItem = (PrivateFolderAppItem) items.get(position);
		if (view == null) {
			// New rows wrap the item view in a FrameLayout at cell size with gravity 17
			// (Gravity.CENTER). The click listener is attached once, to the child.
			Object obj = new FrameLayout(context);
			PrivateFolderAddAppItemView privateFolderAddAppItemView = new PrivateFolderAddAppItemView(context);
			android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(cellWidth, cellHeight, 17);
			((FrameLayout) (obj)).addView(privateFolderAddAppItemView, layoutParams);
			view = ((View) (obj));
			((FrameLayout) (obj)).getChildAt(0).setOnClickListener(new PrivateFolderItemClickListener(this));
		}
		// The wrapper item is stored as a tag on each bind, so a recycled view acts on whichever
		// item it now shows.
		PrivateFolderAddAppItemView privateFolderAddAppItemView1 = (PrivateFolderAddAppItemView) ((FrameLayout) view).getChildAt(0);
		privateFolderAddAppItemView1.bind(privateFolderAppItem.app);
		privateFolderAddAppItemView1.setChecked(privateFolderAppItem.selected);
		privateFolderAddAppItemView1.setTag(R.id.private_folder_tag_key, privateFolderAppItem);
		return view;
	}

	/**
	 * Returns a new list of AppItem, not wrappers, in sorted order. It is empty when nothing is
	 * checked.
	 */
	public final ArrayList getSelectedItems() {
		ArrayList arraylist = new ArrayList();
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			PrivateFolderAppItem privateFolderAppItem = (PrivateFolderAppItem)iterator.next();
			if (privateFolderAppItem.selected)
				arraylist.add(privateFolderAppItem.app);
		}

		return arraylist;
	}
}
