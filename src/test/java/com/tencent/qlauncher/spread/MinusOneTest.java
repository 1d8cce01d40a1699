package com.tencent.qlauncher.spread;

import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.tms.launcher.properties.AssertConfManager;
import com.tencent.tms.launcher.properties.PackageInfo2;
import com.tencent.tms.launcher.spread.SpreadMainView;
import com.tencent.yiya.ShadowDexFile;
import com.tencent.yiya.ShadowPinYinMatchManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The minus-one screen: a swipe right on the first page opens it with its plug-in module. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDexFile.class, ShadowPinYinMatchManager.class})
public class MinusOneTest {

	/**
	 * Each test is a fresh install: the plug-in table's reader of an earlier test's app (a static
	 * of the process) goes, before and after, so that no test's table reaches another.
	 */
	@Before
	@After
	public void freshProcess() throws Exception {
		java.lang.reflect.Field reader = AssertConfManager.class.getDeclaredField("reader");
		reader.setAccessible(true);
		reader.set(null, null);
	}

	@Test
	public void aSwipeFromTheFirstPageShowsTheAssistantWhichAnswers() throws Exception {
		Start.install("com.example.notes", "Notes");
		Activity home = Start.startHome();
		View spread = home.findViewById(R.id.spread_main_view);
		assertFalse(spread.isShown());

		swipe(home, 0.2f, 0.9f);
		Workspace workspace = ((Launcher) home).getWorkspace();
		assertEquals(-workspace.getWidth(), workspace.getScrollX());
		assertTrue(spread.isShown());
		assertEquals(0f, spread.getTranslationX(), 0f);
		View yiya = spread.findViewById(R.id.content_layout);
		assertTrue(yiya.isShown());

		// the assistant's page answers a typed query
		spread.findViewById(R.id.bottom_button).performClick();
		((EditText) spread.findViewById(R.id.text_toolbar_input)).setText("Hello");
		spread.findViewById(R.id.text_toolbar_send_button).performClick();
		Start.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String shown = texts(yiya);
		assertTrue(shown, shown.contains("Hello! What can I do for you?"));

		// "open" finds the app among the desktop's apps, which the launcher lists through the host bridge
		((EditText) spread.findViewById(R.id.text_toolbar_input)).setText("Open Notes");
		spread.findViewById(R.id.text_toolbar_send_button).performClick();
		Start.settle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.example.notes", started.getComponent().getPackageName());
		assertNull("started once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// back closes it, and so does a swipe left on it
		home.onBackPressed();
		assertEquals(0, workspace.getScrollX());
		assertFalse(spread.isShown());
		swipe(home, 0.2f, 0.9f);
		assertTrue(spread.isShown());
		swipe(home, 0.9f, 0.2f);
		assertEquals(0, workspace.getScrollX());
		assertFalse(spread.isShown());
	}

	@Test
	public void aModuleThatCannotLoadLeavesTheFirstPageInPlace() throws Exception {
		AssertConfManager.getInstance(RuntimeEnvironment.getApplication());
		PackageInfo2 missing = new PackageInfo2();
		missing.setPackageName(RuntimeEnvironment.getApplication().getPackageName());
		missing.setModuleName("com.tencent.qlauncher.model.NoSuchModule");
		missing.setScreen(-1);
		AssertConfManager.replacePackage(missing);
		Activity home = Start.startHome();

		// the pages only stretch past the first one; no spread shows
		swipe(home, 0.2f, 0.9f);
		assertFalse(home.findViewById(R.id.spread_main_view).isShown());
		assertEquals(0, ((Launcher) home).getWorkspace().getCurrentPage());
	}

	/** A finger across the middle of the workspace from one part of its width to another. */
	public static void swipe(Activity home, float from, float to) throws Exception {
		Workspace workspace = ((Launcher) home).getWorkspace();
		int[] at = new int[2];
		workspace.getLocationInWindow(at);
		float y = at[1] + workspace.getHeight() / 2f;
		float x0 = at[0] + workspace.getWidth() * from;
		float x1 = at[0] + workspace.getWidth() * to;
		long down = SystemClock.uptimeMillis();
		home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y, 0));
		int steps = 20;
		for (int i = 1; i <= steps; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / steps, y, 0));
		}
		home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y, 0));
		Start.settle();
	}

	@Test
	public void aScrollBeforeThePlugInStartsIsIgnored() throws Exception {
		Activity home = Start.startHome();
		SpreadMainView view = new SpreadMainView(home);
		view.getGestureListener().onScroll(10);
		view.getGestureListener().onScrollStart();
		view.getGestureListener().onScrollEnd();
		assertEquals(0, view.getChildCount());
	}
}
