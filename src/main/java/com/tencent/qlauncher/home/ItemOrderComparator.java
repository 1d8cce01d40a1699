/*
 * Orders items row first: cellY is compared, and cellX breaks ties.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		return compareByOrder((ItemInfo)first, (ItemInfo)second);
	}

	private static int compareByOrder(ItemInfo one, ItemInfo other) {
		// Example: (x=3, y=0) sorts before (x=0, y=1). With equal y, x=1 comes before x=2.
		int cmp = ((Integer)one.cellY).compareTo(other.cellY);
		return cmp == 0 ? ((Integer) one.cellX).compareTo(other.cellX) : cmp;
	}
}
