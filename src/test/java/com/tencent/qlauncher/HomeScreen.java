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

/** What the tests read off the home screen: the items its views show, folders' contents included. */
final class HomeScreen {
	static void collect(View view, List<View> out) {
		if (view.getTag() instanceof ItemInfo) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	static List<String> titles(Activity activity) {
		List<View> views = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), views);
		List<String> titles = new ArrayList<>();
		for (View v : views) {
			titles.add(String.valueOf(((ItemInfo) v.getTag()).title));
			if (v.getTag() instanceof ItemModelList) {
				for (Object item : ((ItemModelList) v.getTag()).items) {
					titles.add(String.valueOf(((ItemInfo) item).title));
				}
			}
		}
		return titles;
	}

	static View itemView(Activity activity, String title) {
		List<View> views = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), views);
		for (View v : views) {
			if (title.equals(String.valueOf(((ItemInfo) v.getTag()).title))) {
				return v;
			}
		}
		return null;
	}

	/** Taps the view under root that shows the text. */
	static void clickText(View root, String text) {
		if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				clickText(((ViewGroup) root).getChildAt(i), text);
			}
		}
	}

	/** The item as the launcher's store holds it now, or null. */
	static ItemInfo stored(long id) {
		return new LauncherDataStore().findItem(id);
	}

	static void packageBroadcast(String action, String packageName) throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, Uri.parse("package:" + packageName)));
		Start.settle();
	}

	/** The system hands an intent that starts the home activity to the running one. */
	static void toHome(Intent intent) throws Exception {
		org.robolectric.util.ReflectionHelpers.callInstanceMethod(com.tencent.qlauncher.home.Launcher.getInstance(), "onNewIntent",
				org.robolectric.util.ReflectionHelpers.ClassParameter.from(Intent.class, intent));
		Start.settle();
	}


	static void touch(View layer, int action, float x, float y) {
		long now = android.os.SystemClock.uptimeMillis();
		android.view.MotionEvent e = android.view.MotionEvent.obtain(now, now, action, x, y, 0);
		layer.dispatchTouchEvent(e);
		e.recycle();
	}

	/**
	 * Long-presses the item's view and drags it, in steps, to the middle of the target view (read
	 * once the drag has begun), or without a target down by dy, where the finger lifts.
	 */
	static void drag(Activity home, View item, View target, float dy) throws Exception {
		int[] at = new int[2];
		item.getLocationInWindow(at);
		dragThrough(home, item, new float[] {at[0] + item.getWidth() / 2f, at[1] + item.getHeight() / 2f + dy}, target);
	}

	/**
	 * Long-presses the item's view and drags it through the points (x, y in the window), resting
	 * on each, or to the middle of the target view when there is one; the finger lifts at the end.
	 */
	static void dragThrough(Activity home, View item, float[] points, View target) throws Exception {
		View layer = home.findViewById(R.id.drag_layer);
		// a finger on the screen puts the window in touch mode
		org.robolectric.util.ReflectionHelpers.setField(org.robolectric.util.ReflectionHelpers.getField(item, "mAttachInfo"), "mInTouchMode", true);
		int[] at = new int[2];
		item.getLocationInWindow(at);
		float x = at[0] + item.getWidth() / 2f, y = at[1] + item.getHeight() / 2f;
		touch(layer, android.view.MotionEvent.ACTION_DOWN, x, y);
		if (!item.performLongClick()) {
			throw new AssertionError("the item was not picked up");
		}
		Start.settle();
		if (target != null) {
			target.getLocationInWindow(at);
			points = new float[] {at[0] + target.getWidth() / 2f, at[1] + target.getHeight() / 2f};
		}
		for (int p = 0; p < points.length; p += 2) {
			float toX = points[p], toY = points[p + 1];
			for (int i = 1; i <= 5; i++) {
				touch(layer, android.view.MotionEvent.ACTION_MOVE, x + (toX - x) * i / 5, y + (toY - y) * i / 5);
			}
			// the finger rests on each point a moment
			frames(home);
			touch(layer, android.view.MotionEvent.ACTION_MOVE, toX, toY);
			x = toX;
			y = toY;
		}
		touch(layer, android.view.MotionEvent.ACTION_UP, x, y);
		Start.settle();
	}

	/** A second of the display: the window is drawn each frame, so scrolling pages move on. */
	static void frames(Activity home) {
		View root = home.getWindow().getDecorView();
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 60; i++) {
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(17));
			root.draw(canvas);
		}
	}

	/** A finger swipe across the home screen by dx, as a user turns the page. */
	static void swipe(Activity home, float dx) throws Exception {
		View layer = home.findViewById(R.id.drag_layer);
		float x = layer.getWidth() / 2f - dx / 2, y = layer.getHeight() / 2f;
		touch(layer, android.view.MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			touch(layer, android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y);
		}
		touch(layer, android.view.MotionEvent.ACTION_UP, x + dx, y);
		frames(home);
		Start.settle();
	}

}
