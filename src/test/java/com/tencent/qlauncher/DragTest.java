/*
 * Drags an icon one cell down and checks its new row both in memory and in the store. It then
 * drops the same shortcut on the delete target and checks it leaves at once, with no dialog.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

	@Test
	public void iconsMoveToTheCellTheyAreDroppedOnAndAShortcutDroppedOnDeleteGoes() throws Exception {
		Activity home = Start.startHome();
		View icon = HomeScreen.itemView(home, "Clean up");
		ItemInfo info = (ItemInfo) icon.getTag();
		int cellY = info.cellY;
		// With no target, an offset of one icon height moves the icon down a single cell; for
		// example, cellY 1 becomes 2.
		HomeScreen.drag(home, icon, null, icon.getHeight());
		assertEquals(cellY + 1, info.cellY);
		assertEquals(cellY + 1, HomeScreen.stored(info.id).cellY);

		// the header bar's delete target shows while dragging; a shortcut dropped there is removed
		HomeScreen.drag(home, HomeScreen.itemView(home, "Clean up"), home.findViewById(R.id.delete_target), 0);
		// A shortcut goes with no confirmation, unlike a folder in DeleteTargetTest.
		assertFalse(HomeScreen.titles(home).contains("Clean up"));
		assertEquals(null, HomeScreen.stored(info.id));
	}
}
