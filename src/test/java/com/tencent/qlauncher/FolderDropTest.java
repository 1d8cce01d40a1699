/*
 * Dropping Clean up on Themes makes a folder on page 0 that holds both items. The store then
 * records the folder's id as the container of each. Notes, installed before start, lies on the
 * next page and is dragged from there back onto the folder, which must take it in both in memory
 * and in the store.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FolderDropTest {

	@Test
	public void anIconDroppedOnAnotherMakesAFolderAndOneDroppedOnAFolderJoinsIt() throws Exception {
		Start.install("com.example.notes", "Notes");
		Activity home = Start.startHome();
		ItemInfo cleanUp = (ItemInfo) HomeScreen.itemView(home, "Clean up").getTag();
		ItemInfo themes = (ItemInfo) HomeScreen.itemView(home, "Themes").getTag();
		HomeScreen.drag(home, HomeScreen.itemView(home, "Clean up"), HomeScreen.itemView(home, "Themes"), 0);

		View folderView = HomeScreen.itemView(home, "Folder");
		ItemModelList folder = (ItemModelList) folderView.getTag();
		assertEquals(0, folder.screen);
		assertTrue(folder.items.contains(cleanUp) && folder.items.contains(themes));
		assertEquals(folder.id, HomeScreen.stored(cleanUp.id).container);
		assertEquals(folder.id, HomeScreen.stored(themes.id).container);

		// Notes is on the next page: the user turns to it and drags it back onto the folder
		int[] at = new int[2];
		// The folder's window position is read while page 0 still shows, before the swipe moves it
		// away.
		folderView.getLocationInWindow(at);
		HomeScreen.swipe(home, -200);
		ItemInfo notes = (ItemInfo) HomeScreen.itemView(home, "Notes").getTag();
		// Notes is held at x = 2 on the left edge, turning the pages back to page 0. It is then
		// dropped 40 px inside the folder's top-left corner, using the position read earlier.
		HomeScreen.dragThrough(home, HomeScreen.itemView(home, "Notes"), new float[] {2, at[1] + 40, at[0] + 40, at[1] + 40}, null);
		assertTrue(folder.items.contains(notes));
		assertEquals(folder.id, HomeScreen.stored(notes.id).container);
	}
}
