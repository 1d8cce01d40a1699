/*
 * INSTALL_SHORTCUT broadcasts go to the running home screen. One without EXTRA_SHORTCUT_NAME must
 * add nothing, and one with a name adds an item of that title. After three partner items are
 * pushed through the coop content provider, a further shortcut must still find a cell of its own.
 * The check expands each desktop item into the cells of its span and fails on any repeat.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallShortcutTest {
	@Test
	public void installShortcutWithoutANameIsIgnored() throws Exception {
		Activity home = Start.startHome();
		// The baseline counts every title, folder contents included.
		int before = HomeScreen.titles(home).size();
		Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW).setClassName("com.example.notes", "com.example.notes.MainActivity"));
		RuntimeEnvironment.getApplication().sendBroadcast(install);
		Start.settle();
		assertEquals(before, HomeScreen.titles(home).size());

		// The same intent is reused, so the name is its only change.
		install.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example");
		RuntimeEnvironment.getApplication().sendBroadcast(install);
		Start.settle();
		assertTrue(HomeScreen.titles(home).toString(), HomeScreen.titles(home).contains("Example"));

		// after partner items too, no two desktop items share a cell
		RuntimeEnvironment.getApplication().getContentResolver().bulkInsert(Uri.parse("content://com.tencent.launcher.provider.third_party_coop_provider/push_item"),
				new ContentValues[] {CoopProviderTest.item("1", "Pho broth"), CoopProviderTest.item("2", "Curry for two"), CoopProviderTest.item("3", "Dumplings")});
		install.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Example two");
		RuntimeEnvironment.getApplication().sendBroadcast(install);
		Start.settle();
		List<View> views = new ArrayList<>();
		HomeScreen.collect(home.getWindow().getDecorView(), views);
		java.util.Set<String> cells = new java.util.HashSet<>();
		for (View v : views) {
			ItemInfo item = (ItemInfo) v.getTag();
			// Only items in container -100, the desktop, are expanded, and items in folders are
			// skipped. For a 2x1 item at cell (1, 3) on screen 0, x = 0 gives 0/1/3 and x = 1
			// gives 0/2/3: x % spanX is the column offset and x / spanX the row offset.
			for (int x = 0; item.container == -100 && x < item.spanX * item.spanY; x++) {
				// The message names the item and the cells taken so far, so a clash shows where it
				// happened.
				assertTrue(item.title + " " + cells, cells.add(item.screen + "/" + (item.cellX + x % item.spanX) + "/" + (item.cellY + x / item.spanX)));
			}
		}
		// Dumplings is the last of the partner items.
		assertTrue(HomeScreen.titles(home).containsAll(java.util.Arrays.asList("Dumplings", "Example two")));
	}
}
