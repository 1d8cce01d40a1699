/*
 * Wrapper for one app in the add-app grid. It holds the app, its checked state and its sort key,
 * and orders by case-insensitive key. The sort key must be set before sorting.
 */
package com.tencent.qlauncher.folder;

import com.tencent.qlauncher.model.AppItem;

public final class PrivateFolderAppItem
	implements Comparable
{
	public AppItem app;
	public boolean selected;
	String sortKey;

	public final int compareTo(Object paramObject)
	{
		int i = this.sortKey.compareToIgnoreCase(((PrivateFolderAppItem)paramObject).sortKey);
		return i;
	}
}
