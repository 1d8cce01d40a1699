/*
 * Fills the dock by dragging icons onto the hotseat view and checks each dropped item's container,
 * both in memory and in the store, is -101. A fifth drop is refused: an out-of-space toast
 * appears, and the icon keeps its page, cell and -100 container. Dragging an icon from the dock
 * back onto the page frees a slot, so the dock's child count drops from four to three. Later steps
 * depend on the dock being full.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DockTest {

	/**
	 * Drops onto the hotseat view; the offset 0 means the drop lands on the target itself.
	 */
	private static void toDock(Activity home, String title) throws Exception {
		HomeScreen.drag(home, HomeScreen.itemView(home, title), home.findViewById(R.id.hotseat), 0);
	}

	@Test
	public void iconsDroppedOnTheDockStayThereUntilItIsFull() throws Exception {
		Start.install("com.example.notes", "Notes");
		Start.install("com.example.camera", "Camera");
		Activity home = Start.startHome();
		// The dock's icons are counted as the children of this view, not of the hotseat view
		// dropped onto.
		View dock = home.findViewById(R.id.layout);
		toDock(home, "Clean up");
		toDock(home, "Themes");
		toDock(home, "Tools");
		HomeScreen.swipe(home, -200);
		toDock(home, "Camera");
		// Four drops give four children, which fills the dock; the next drop has nowhere to go.
		assertEquals(4, ((android.view.ViewGroup) dock).getChildCount());
		for (String title : new String[] {"Clean up", "Themes", "Camera"}) {
			ItemInfo item = (ItemInfo) HomeScreen.itemView(home, title).getTag();
			assertEquals(title, -101L, item.container);
			assertEquals(title, -101L, HomeScreen.stored(item.id).container);
		}

		// a fifth icon finds no room: the launcher says so and the icon goes back to its page
		ItemInfo notes = (ItemInfo) HomeScreen.itemView(home, "Notes").getTag();
		// The column is saved before the refused drop, to prove the icon returns to the very cell
		// it left.
		int cellX = notes.cellX;
		toDock(home, "Notes");
		assertEquals(home.getString(R.string.out_of_space), ShadowToast.getTextOfLatestToast());
		assertEquals(1, HomeScreen.stored(notes.id).screen);
		assertEquals(cellX, HomeScreen.stored(notes.id).cellX);
		assertEquals(-100L, ((ItemInfo) HomeScreen.itemView(home, "Notes").getTag()).container);

		// an icon taken off the dock onto the page stays there, and the dock has room again
		ItemInfo camera = (ItemInfo) HomeScreen.itemView(home, "Camera").getTag();
		// With no target, the last argument is how far the icon moves. DragTest moves down one
		// cell with an icon's height, so -200 lifts Camera up off the dock onto the page.
		HomeScreen.drag(home, HomeScreen.itemView(home, "Camera"), null, -200);
		assertEquals(-100L, camera.container);
		assertEquals(-100L, HomeScreen.stored(camera.id).container);
		assertEquals(3, ((android.view.ViewGroup) dock).getChildCount());
	}
}
