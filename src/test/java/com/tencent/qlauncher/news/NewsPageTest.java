/*
 * Each test opens the news page with a simulated swipe, ticks the wanted channels in the picker,
 * then checks the pull-refresh list, the started activities, the alarm manager or the header's
 * tips. The release method builds each gesture from one DOWN, twenty MOVE steps each after 10 ms
 * of looper time, and one UP. drag adds Start.settle after the gesture, but pullDown does not, so
 * a test can see the refreshing header before calling its own settle. The local settle both sleeps
 * in real time and idles the looper, so work that does not follow the looper's clock can also
 * finish. Static singletons are cleared by reflection before each test so that state does not
 * carry over between tests.
 */
package com.tencent.qlauncher.news;

import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.news.config.NewsPreferences;
import com.tencent.qlauncher.news.controller.ChannelController;
import com.tencent.qlauncher.news.controller.NewsScreenStateManager;
import com.tencent.qlauncher.news.view.NewsPullRefreshListView;
import com.tencent.qrom.tms.webview.TMSWebViewActivity;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.launcher.properties.AssertConfManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

/**
 * The news page in the minus-one screen (the voice assistant's setting off): channels chosen in
 * the picker, their news from the server, pull to refresh, a news opened, the cache cleared 20
 * minutes after the screen went off; without network the page says so.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsPageTest {

	/** Each test is a fresh install: the page's (and the plug-in table's) singletons of an earlier test's app go. */
	@Before
	public void freshProcess() throws Exception {
		// Sets the static field named instance to null on each of the three classes; if a class
		// loses that field, getDeclaredField throws NoSuchFieldException and every test here
		// fails.
		for (Class<?> type : new Class<?>[] {NewsScreenStateManager.class, ChannelController.class, NewsPreferences.class}) {
			java.lang.reflect.Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		// Resets AssertConfManager's static reader in the same way.
		java.lang.reflect.Field reader = AssertConfManager.class.getDeclaredField("reader");
		reader.setAccessible(true);
		reader.set(null, null);
	}

	@Test
	public void twoChosenChannelsShowTheirNewsWhichRefreshAndOpen() throws Exception {
		Activity home = openNewsPage();
		chooseOnly(home, "热点", "科技");
		// texts reads what the list view renders, while titles reads every adapter item, so rows
		// below the visible area count only in titles.
		String shown = texts(list(home));
		assertTrue(shown, shown.contains("City opens its new riverside park\nDaily Courier"));
		String held = titles(home);
		assertTrue(held, held.contains("New phone chip uses half the power"));
		assertTrue(held, held.contains("Try the new notes app"));
		// With only two channels ticked, this title must not be among the adapter's items.
		assertFalse(held, held.contains("Film festival names its winners"));

		// a pull on the list refreshes it: the header turns while the server answers
		NewsPullRefreshListView pull = (NewsPullRefreshListView) home.findViewById(R.id.pull_refresh_list);
		// pullDown does not settle, so the header must still be refreshing when it is checked.
		pullDown(home, pull);
		assertTrue(pull.getHeaderView().isRefreshing());
		settle();
		assertFalse(pull.getHeaderView().isRefreshing());
		// After the refresh, the adapter count minus one must be 6.
		assertEquals(6, ((ListView) pull.a_4()).getAdapter().getCount() - 1);

		// a tap on a news opens it on the page screen
		ListView rows = (ListView) pull.a_4();
		// Clicks position 1 and expects the page screen to open with a URL that ends in the item
		// id 2501.
		rows.performItemClick(rows.getChildAt(1), 1, 0);
		Intent opened = shadowOf(home.getApplication()).getNextStartedActivity();
		assertEquals(TMSWebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(opened.getStringExtra("webview_open_url").endsWith("page/news.html?id=2501"));
	}

	@Test
	public void twentyMinutesAfterTheScreenWentOffTheNewsAreClearedAndComeBack() throws Exception {
		Activity home = openNewsPage();
		chooseOnly(home, "热点", "科技");
		// Screen-off must schedule an alarm; the test reads it from the shadow alarm manager
		// instead of waiting for it to fire.
		home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		Start.settle();
		ShadowAlarmManager alarms = shadowOf(home.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm clean = alarms.peekNextScheduledAlarm();
		assertNotNull(clean);
		// Integer division of milliseconds by 60000. The 19 to 20 window allows for time spent
		// before this read: a trigger 20 minutes minus 300 ms ahead gives 19.
		long minutes = (clean.triggerAtTime - System.currentTimeMillis()) / 60000;
		assertTrue(String.valueOf(minutes), minutes >= 19 && minutes <= 20);

		// Firing the alarm's PendingIntent by hand must empty the list, leaving the count minus
		// one at 0; a user-present broadcast then brings the news back.
		clean.operation.send();
		Start.settle();
		assertEquals(0, ((ListView) ((NewsPullRefreshListView) home.findViewById(R.id.pull_refresh_list)).a_4())
				.getAdapter().getCount() - 1);

		home.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		settle();
		assertTrue(texts(list(home)).contains("City opens its new riverside park"));
	}

	@Test
	public void withoutNetworkTheListSaysSo() throws Exception {
		Activity home = openNewsPage();
		// A null active network makes the device look offline before any channel is chosen, so the
		// first load finds no connection.
		shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		chooseOnly(home, "热点", "科技");
		NewsPullRefreshListView pull = (NewsPullRefreshListView) home.findViewById(R.id.pull_refresh_list);
		// The header's tips must show the connection error string, and no news rows may arrive.
		assertEquals(home.getString(R.string.new_connection_exception),
				((TextView) pull.getHeaderView().findViewById(R.id.refresh_tips)).getText().toString());
		assertEquals(0, ((ListView) pull.a_4()).getAdapter().getCount() - 1);
	}

	/** The launcher with the assistant's setting off; a swipe right on the first page. */
	private static Activity openNewsPage() throws Exception {
		Activity home = Start.startHome();
		// The yiya_plugin preference is set false after the launcher starts and before the swipe
		// that opens the page.
		SettingsManager.getInstance().preferences.putBoolean("yiya_plugin", false);
		Workspace workspace = ((Launcher) home).getWorkspace();
		int[] at = new int[2];
		workspace.getLocationInWindow(at);
		float y = at[1] + workspace.getHeight() / 2f;
		// Swipes from 20% to 90% of the workspace width at half its height; a scroll of minus one
		// width means the page left of the first is showing.
		drag(home, at[0] + workspace.getWidth() * 0.2f, y, at[0] + workspace.getWidth() * 0.9f, y);
		assertEquals(-workspace.getWidth(), workspace.getScrollX());
		View news = home.findViewById(R.id.pull_refresh_list);
		assertNotNull(news);
		return home;
	}

	/** In the picker, ticks just these channels and taps its button. */
	private static void chooseOnly(Activity home, String... names) throws Exception {
		Start.settle();
		GridView grid = (GridView) home.findViewById(R.id.channel_gridview);
		assertTrue(grid.isShown());
		// The picker must list 12 channels; only the grid's created children are visited, so a box
		// that has no view yet is left unchanged.
		assertEquals(12, grid.getAdapter().getCount());
		for (int i = 0; i < grid.getChildCount(); i++) {
			CheckBox box = (CheckBox) grid.getChildAt(i);
			boolean wanted = java.util.Arrays.asList(names).contains(box.getText().toString());
			// Clicks only the boxes whose state differs, so wanted boxes that are already ticked
			// stay ticked and every other box is unticked.
			if (box.isChecked() != wanted) {
				box.performClick();
			}
		}
		((Button) home.findViewById(R.id.channel_btn)).performClick();
		settle();
	}

	private static void pullDown(Activity home, View view) throws Exception {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		// Starts 20 px below the view's top at its horizontal centre and moves 200 px down.
		float y = at[1] + 20;
		release(home, x, y, x, y + 200);
	}

	private static void drag(Activity home, float x0, float y0, float x1, float y1) throws Exception {
		release(home, x0, y0, x1, y1);
		Start.settle();
	}

	/** A finger from one point to another, let go. */
	private static void release(Activity home, float x0, float y0, float x1, float y1) throws Exception {
		long down = SystemClock.uptimeMillis();
		// All events share one down time, as the events of a single gesture do; the meta state 0
		// means no modifier keys.
		home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		int steps = 20;
		for (int i = 1; i <= steps; i++) {
			// Each idle of 10 ms advances SystemClock, so the moves carry rising event times; the
			// 20 steps span 200 ms in all.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
		}
		home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
	}

	/** Lets the page's posted steps (up to a second) and the server's answer come back. */
	private static void settle() throws Exception {
		// Thirty rounds of a 50 ms real sleep plus 100 ms of looper time give 3 s of looper time
		// in about 1.5 s of wall time.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The titles of the news the list holds (the rows below the screen's end too). */
	private static String titles(Activity home) {
		ListView rows = (ListView) list(home);
		StringBuilder out = new StringBuilder();
		// Skips the list's header views and casts each remaining adapter item to NewsItem, so rows
		// that have no view still give their titles.
		for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount(); i++) {
			out.append(((com.tencent.qlauncher.news.model.NewsItem) rows.getAdapter().getItem(i)).title).append('\n');
		}
		return out.toString();
	}

	private static View list(Activity home) {
		// Returns the inner view from a_4(); the callers cast it to ListView.
		return ((NewsPullRefreshListView) home.findViewById(R.id.pull_refresh_list)).a_4();
	}
}
