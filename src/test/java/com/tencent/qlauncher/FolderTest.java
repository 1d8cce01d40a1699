/*
 * A folder made by dropping Clean up on Themes is opened by a click and found as a VOperateFolder
 * in the window's view tree. It is then renamed through its name field, used to start an app and
 * finally dragged out of. The helpers settle the main looper after acting, so the stored item read
 * by id reflects each step before it is checked.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.tencent.qlauncher.folder.VOperateFolder;
import com.tencent.qlauncher.shortcut.CleanMemoryAnimActivity;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderTest {

	/**
	 * The click is followed by a settle and a second of frames so the opening animation ends
	 * before the tree is searched.
	 */
	private static VOperateFolder open(Activity home, String title) throws Exception {
		HomeScreen.itemView(home, title).performClick();
		Start.settle();
		HomeScreen.frames(home);
		return PatternLockTest.find(home.getWindow().getDecorView(), VOperateFolder.class);
	}

	private static void rename(VOperateFolder folder, String name) throws Exception {
		// The name is committed through the editor's done action, as the keyboard sends it, with
		// the field focused first.
		folder.nameEditText.requestFocus();
		folder.nameEditText.setText(name);
		folder.nameEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
		Start.settle();
	}

	@Test
	public void aFolderOpensFromItsIconIsRenamedAndLetsAnAppOut() throws Exception {
		Activity home = Start.startHome();
		HomeScreen.drag(home, HomeScreen.itemView(home, "Clean up"), HomeScreen.itemView(home, "Themes"), 0);
		ItemModelList info = (ItemModelList) HomeScreen.itemView(home, "Folder").getTag();
		VOperateFolder folder = open(home, "Folder");
		List<View> apps = new ArrayList<>();
		HomeScreen.collect(folder, apps);
		// collect gathers the views tagged with an ItemInfo, so the two apps count and the
		// folder's own views do not.
		assertEquals(2, apps.size());

		// an empty name keeps the folder's default one; a typed one is stored
		rename(folder, "");
		assertEquals("Folder", HomeScreen.stored(info.id).title);
		rename(folder, "Tools2");
		assertEquals("Tools2", HomeScreen.stored(info.id).title);

		// a tap on an app in the folder starts it
		View app = "Clean up".equals(String.valueOf(((ItemInfo) apps.get(0).getTag()).title)) ? apps.get(0) : apps.get(1);
		app.performClick();
		assertEquals(CleanMemoryAnimActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// a drag that leaves the folder closes it, and the app lands on the desktop
		ItemInfo item = (ItemInfo) app.getTag();
		View ws = home.findViewById(com.tencent.launcher.R.id.drag_layer);
		// Both points lie at the layer's middle width, at 60% and then 55% of its height, where
		// the drop lands on the desktop.
		HomeScreen.dragThrough(home, app, new float[] {ws.getWidth() / 2f, ws.getHeight() * 0.6f, ws.getWidth() / 2f, ws.getHeight() * 0.55f}, null);
		assertNull(PatternLockTest.find(home.getWindow().getDecorView(), VOperateFolder.class));
		// -100 is the container that stored desktop items carry, in place of the folder's id.
		assertEquals(-100, HomeScreen.stored(item.id).container);
		assertFalse(info.items.contains(item));
		assertTrue(HomeScreen.itemView(home, String.valueOf(item.title)).isShown());
	}
}
