package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DragTest {

	private static void touch(View layer, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		layer.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void aLongPressedIconDroppedOnAnotherCellMovesThereAndStaysThere() throws Exception {
		Activity home = Start.startHome();
		View icon = HomeScreen.itemView(home, "Clean up");
		ItemInfo info = (ItemInfo) icon.getTag();
		int cellY = info.cellY;
		View layer = home.findViewById(R.id.drag_layer);
		// a finger on the screen puts the window in touch mode
		ReflectionHelpers.setField(ReflectionHelpers.getField(icon, "mAttachInfo"), "mInTouchMode", true);
		int[] at = new int[2];
		icon.getLocationInWindow(at);
		float x = at[0] + icon.getWidth() / 2f, fromY = at[1] + icon.getHeight() / 2f, toY = fromY + icon.getHeight();

		touch(layer, MotionEvent.ACTION_DOWN, x, fromY);
		// the icon's long-click listener is the launcher's UI
		assertTrue(((com.tencent.qlauncher.home.Launcher) home).getLauncherUI().onLongClick(icon));
		for (int i = 1; i <= 5; i++) {
			touch(layer, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 5);
		}
		touch(layer, MotionEvent.ACTION_UP, x, toY);
		Start.settle();

		assertEquals(cellY + 1, info.cellY);
		for (Object o : new LauncherDataStore().getAllAppItems()) {
			if (((ItemInfo) o).id == info.id) {
				assertEquals(cellY + 1, ((ItemInfo) o).cellY);
			}
		}
	}
}
