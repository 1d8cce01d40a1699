/*
 * Two two-finger taps on the drag layer zoom the workspace out into editing, where a page to add
 * follows the stored pages. An icon dropped on that page makes it a real page, and back leaves
 * editing. The test checks the workspace's view children against LauncherManagerRefined's screen
 * count, since the page to add is a view with no stored screen.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.home.WorkspaceScreen;
import com.tencent.qlauncher.model.ItemInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditModeTest {

	/** Two fingers touch the middle of the screen and lift together. */
	private static void twoFingerTap(View layer) {
		// The second finger sits 60 px right of the first, both at the layer's vertical middle.
		float x = layer.getWidth() / 2f, y = layer.getHeight() / 2f;
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = x + i * 60;
			at[i].y = y;
		}
		// The first finger goes down and later up with single-pointer events, bracketing the
		// second finger's two-pointer events.
		HomeScreen.touch(layer, MotionEvent.ACTION_DOWN, x, y);
		// Pointer index 1 shifted into the action bits names the second finger, so
		// ACTION_POINTER_DOWN (5) becomes 5 | (1 << 8) = 261.
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		for (int action : new int[] {MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_POINTER_UP | second}) {
			long now = SystemClock.uptimeMillis();
			// Each event carries both pointers with no meta state, no buttons, a precision of 1
			// and zero device, edge, source and flags.
			MotionEvent e = MotionEvent.obtain(now, now, action, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
			layer.dispatchTouchEvent(e);
			e.recycle();
		}
		HomeScreen.touch(layer, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void aTwoFingerDoubleTapZoomsThePagesOutAndAnIconDroppedOnThePageToAddMakesANewPage() throws Exception {
		Activity home = Start.startHome();
		Workspace workspace = (Workspace) home.findViewById(R.id.workspace);
		HomeScreen.swipe(home, -200);
		View layer = home.findViewById(R.id.drag_layer);
		twoFingerTap(layer);
		twoFingerTap(layer);
		// Idling 300 ms runs the work the taps posted, and frames then draws a second of display
		// before the checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		HomeScreen.frames(home);
		assertTrue(workspace.isZoomedOut());
		// Three children against two stored screens: the third child is only the page to add.
		assertEquals(3, workspace.getChildCount());
		assertTrue(((WorkspaceScreen) workspace.getChildAt(2)).isAddScreen());
		assertEquals(2, LauncherManagerRefined.getScreenCount());

		// the icon held at the right edge turns to the page to add, and is dropped there
		View launcher = HomeScreen.itemView(home, "Launcher");
		ItemInfo info = (ItemInfo) launcher.getTag();
		// The icon is held 2 px from the right edge so the page to add turns into view, then
		// dropped at the layer's middle.
		HomeScreen.dragThrough(home, launcher, new float[] {layer.getWidth() - 2, layer.getHeight() / 2f, layer.getWidth() / 2f, layer.getHeight() / 2f}, null);
		// Screen index 2 is the third page, the one that was the page to add.
		assertEquals(2, HomeScreen.stored(info.id).screen);
		// A new page to add follows the page that just became real, so there are 4 children and 3
		// stored screens.
		assertEquals(4, workspace.getChildCount());
		assertEquals(3, LauncherManagerRefined.getScreenCount());

		// back ends editing: the pages zoom in and the page to add goes
		home.onBackPressed();
		// With the page to add gone, the children match the 3 stored screens.
		assertFalse(workspace.isZoomedOut());
		assertEquals(3, workspace.getChildCount());
		assertEquals(3, LauncherManagerRefined.getScreenCount());
	}
}
