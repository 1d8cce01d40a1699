/*
 * Sorts four items with ItemOrderComparator and expects row-major order: the lowest cellY comes
 * first, and within a row the lowest cellX comes first.
 */
package com.tencent.qlauncher.home;

import static org.junit.Assert.assertEquals;

import com.tencent.qlauncher.model.ItemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ItemOrderComparatorTest {
	private static ItemInfo item(int x, int y) {
		ItemInfo info = new ItemInfo();
		info.cellX = x;
		info.cellY = y;
		return info;
	}

	@Test
	public void sortsByRowThenColumn() {
		ItemInfo a = item(3, 1), b = item(0, 2), c = item(1, 1), d = item(0, 0);
		List<ItemInfo> items = new ArrayList<>(List.of(a, b, c, d));
		Collections.sort(items, new ItemOrderComparator());
		// d (0,0) comes first; within row 1, c (1,1) comes before a (3,1); b (0,2) is last even
		// though its column is 0.
		assertEquals(List.of(d, c, a, b), items);
	}
}
