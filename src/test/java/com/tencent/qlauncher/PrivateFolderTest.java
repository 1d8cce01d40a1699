/*
 * Walks the private folder's own buttons. Dropping Notes on the private target creates the folder,
 * and the folder is reached through the settings flow helper of the pattern lock test. The add
 * dialog's grid is measured and laid out by hand so its item views exist to be collected, then
 * Camera is picked and confirmed. Release is pressed twice: the first press empties the folder
 * while its stored row stays, the second only gets a toast.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateFolderTest {

	@Test
	public void appsAreAddedToThePrivateFolderThroughItsDialogAndReleasedTogether() throws Exception {
		Start.install("com.example.notes", "Notes");
		Start.install("com.example.camera", "Camera");
		Activity home = Start.startHome();
		HomeScreen.swipe(home, -200);
		ItemInfo notes = (ItemInfo) HomeScreen.itemView(home, "Notes").getTag();
		ItemInfo camera = (ItemInfo) HomeScreen.itemView(home, "Camera").getTag();
		HomeScreen.drag(home, HomeScreen.itemView(home, "Notes"), home.findViewById(R.id.private_target), 0);
		ShadowDialog.getLatestDialog().dismiss();
		// Dropping Notes created the folder, so its stored container id is the folder id the later
		// checks compare against.
		long privateId = HomeScreen.stored(notes.id).container;

		// the add button lists the apps not in the folder yet; Camera is picked
		PatternLockTest.openPrivateAppsFromSettings(home);
		Folder folder = PatternLockTest.find(home.getWindow().getDecorView(), Folder.class);
		folder.findViewById(R.id.add_button).performClick();
		Start.settle();
		Dialog add = ShadowDialog.getLatestDialog();
		GridView grid = PatternLockTest.find(add.getWindow().getDecorView(), GridView.class);
		// A dialog grid is not laid out by itself here; an exact 300-pixel width and up to 2000
		// pixels of height give it room to make a child view for each offered app.
		grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
		grid.layout(0, 0, 300, grid.getMeasuredHeight());
		java.util.List<View> offered = new java.util.ArrayList<>();
		HomeScreen.collect(grid, offered);
		// pick keeps the Camera view while the loop asserts that no offered view is Notes, by
		// object or by title; if Camera were not offered, pick stays null and the click throws.
		View pick = null;
		for (View v : offered) {
			assertTrue(v.getTag() != notes && !((ItemInfo) v.getTag()).title.equals("Notes"));
			pick = ((ItemInfo) v.getTag()).title.equals("Camera") ? v : pick;
		}
		pick.performClick();
		HomeScreen.clickText(add.getWindow().getDecorView(), home.getString(android.R.string.ok));
		Start.settle();
		assertEquals(privateId, HomeScreen.stored(camera.id).container);
		// Camera may show in the open folder's item list or among the visible titles, and either
		// passes.
		assertTrue(folder.getInfo().items.contains(camera) || HomeScreen.titles(home).contains("Camera"));

		// release moves both out to the desktop; the folder stays, and an empty one says so
		folder.findViewById(R.id.release_button).performClick();
		HomeScreen.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(android.R.string.ok));
		Start.settle();
		assertEquals(-100, HomeScreen.stored(notes.id).container);
		assertEquals(-100, HomeScreen.stored(camera.id).container);
		assertEquals(8, HomeScreen.stored(privateId).itemType);
		folder.findViewById(R.id.release_button).performClick();
		assertEquals(home.getString(R.string.private_folder_no_app_need_release), ShadowToast.getTextOfLatestToast());
	}
}
