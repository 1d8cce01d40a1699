/*
 * Drives the thumbnail screen manager as a user would. A synthetic two-finger pinch on the drag
 * layer opens it; thumbnails are gathered from the view tree and sorted by position on screen,
 * then clicks, a long click and a stepped drag act on them. Screen counts are checked on both the
 * workspace children and LauncherManagerRefined, and item moves on both the live ItemInfo and its
 * stored row. HomeScreen.frames and Start.settle run after actions whose effects land later,
 * before anything is asserted.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.thumbnail.Thumbnail;
import com.tencent.qlauncher.thumbnail.ThumbnailManageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

	/**
	 * Depth-first and keeps every match, still descending into a match's children; isShown also
	 * needs each ancestor to be visible.
	 */
	private static void find(View view, Class<?> type, List<View> out) {
		if (type.isInstance(view) && view.isShown()) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
	}

	private static List<View> thumbnails(Activity home) {
		List<View> out = new ArrayList<View>();
		find(home.getWindow().getDecorView(), Thumbnail.class, out);
		// in reading order, as the user sees them
		java.util.Collections.sort(out, new java.util.Comparator<View>() {
			public int compare(View a, View b) {
				int[] p = new int[2];
				int[] q = new int[2];
				a.getLocationInWindow(p);
				b.getLocationInWindow(q);
				// Orders by top edge, then by left edge within a row: (0,100) comes before
				// (200,100), which comes before (0,300).
				return p[1] != q[1] ? p[1] - q[1] : p[0] - q[0];
			}
		});
		return out;
	}

	/** The middle of the view, in the coordinates of the other. */
	private static float[] centre(View view, View in) {
		int[] a = new int[2];
		int[] b = new int[2];
		view.getLocationInWindow(a);
		in.getLocationInWindow(b);
		// Subtracting the other view's window location gives local coordinates: a 60x40 view at
		// 100,200 inside a layer at 0,50 has its middle at 130,170.
		return new float[] {a[0] - b[0] + view.getWidth() / 2f, a[1] - b[1] + view.getHeight() / 2f};
	}

	/** Two fingers on the pages move towards each other. */
	private static void pinch(View layer, View pages) {
		// d is a third of the pages' height; the fingers start d above and d below the centre.
		float[] c = centre(pages, layer);
		float x = c[0], y = c[1], d = pages.getHeight() / 3f;
		android.view.MotionEvent.PointerProperties[] fingers = new android.view.MotionEvent.PointerProperties[2];
		android.view.MotionEvent.PointerCoords[] at = new android.view.MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			fingers[i] = new android.view.MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new android.view.MotionEvent.PointerCoords();
		}
		// The first finger goes down alone; step 0 then adds pointer index 1 as
		// ACTION_POINTER_DOWN, with the index packed into the action bits by the shift.
		HomeScreen.touch(layer, android.view.MotionEvent.ACTION_DOWN, x, y - d);
		for (int step = 0; step <= 5; step++) {
			at[0].x = at[1].x = x;
			// Each step brings both fingers d/6 nearer the centre, so by step 5 the gap shrinks
			// from 2d to d/3: pages 600 high give d 200 and a gap of 400 falling to about 67.
			at[0].y = y - d + step * d / 6;
			at[1].y = y + d - step * d / 6;
			int action = step == 0 ? android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT) : android.view.MotionEvent.ACTION_MOVE;
			long now = android.os.SystemClock.uptimeMillis();
			android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
			layer.dispatchTouchEvent(e);
			// Each event comes from obtain's pool and goes back after dispatch.
			e.recycle();
		}
	}

	@Test
	public void theScreenManagerWhereScreensAreAddedDeletedAndShown() throws Exception {
		Activity home = Start.startHome();
		Workspace workspace = (Workspace) home.findViewById(R.id.workspace);
		// With two screens, the thumbnail at index 2 in reading order is the add cell clicked
		// below.
		assertEquals(2, workspace.getChildCount());
		pinch(home.findViewById(R.id.drag_layer), workspace);
		List<View> cells = thumbnails(home);
		// one thumbnail a screen, then the add cell
		assertEquals(3, cells.size());

		cells.get(2).performClick();
		HomeScreen.frames(home);
		assertEquals(3, workspace.getChildCount());
		assertEquals(3, LauncherManagerRefined.getScreenCount());
		// Gathered again, because the manager now holds a third thumbnail ahead of the add cell.
		assertEquals(4, thumbnails(home).size());

		// the new screen is empty, so it can be deleted
		thumbnails(home).get(2).findViewById(R.id.delete).performClick();
		HomeScreen.frames(home);
		Start.settle();
		assertEquals(2, workspace.getChildCount());
		assertEquals(2, LauncherManagerRefined.getScreenCount());

		// a thumbnail carried onto another moves its screen there: the first page's items are now
		// on the second one, and stored so
		ItemInfo cleanUp = (ItemInfo) HomeScreen.itemView(home, "Clean up").getTag();
		List<View> managers = new ArrayList<View>();
		find(home.getWindow().getDecorView(), ThumbnailManageView.class, managers);
		View manager = managers.get(0);
		// The long click picks the thumbnail up before the touches; the drag then goes in five
		// equal steps from centre to centre, in the manager's coordinates.
		thumbnails(home).get(0).performLongClick();
		float[] from = centre(thumbnails(home).get(0), manager);
		float[] to = centre(thumbnails(home).get(1), manager);
		HomeScreen.touch(manager, MotionEvent.ACTION_DOWN, from[0], from[1]);
		for (int i = 1; i <= 5; i++) {
			HomeScreen.touch(manager, MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 5, from[1] + (to[1] - from[1]) * i / 5);
		}
		HomeScreen.touch(manager, MotionEvent.ACTION_UP, to[0], to[1]);
		Start.settle();
		assertEquals(1, cleanUp.screen);
		assertEquals(1, HomeScreen.stored(cleanUp.id).screen);

		// a tap on a thumbnail shows its screen and leaves the manager
		thumbnails(home).get(1).performClick();
		assertEquals(1, workspace.getCurrentPage());
		assertEquals(0, thumbnails(home).size());
	}

	@Test
	public void aThumbnailThatIsNoLongerHomeOrCurrentDropsItsMarks() throws Exception {
		Activity home = Start.startHome();
		pinch(home.findViewById(R.id.drag_layer), (Workspace) home.findViewById(R.id.workspace));
		Thumbnail first = (Thumbnail) thumbnails(home).get(0);
		// marked counts the children while the thumbnail still carries its marks; dropping home
		// and highlight must remove exactly one child and clear the background.
		int marked = first.getChildCount();
		first.setHouse(false);
		first.highlight(false);
		assertEquals(marked - 1, first.getChildCount());
		assertNull(first.getBackground());
	}
}
