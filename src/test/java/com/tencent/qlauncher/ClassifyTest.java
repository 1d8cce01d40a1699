package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import com.tencent.launcher.R;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.settings.SettingsActivity;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import wupserver.WupServer;

/**
 * Apps that the server files under a category (stubs/server/data/app_categories.txt) go into its
 * folder: on first start by the server's desktop layout, later, once installed, by its answer for
 * the new app. The settings' "Arrange into folders" has the launcher arrange the desktop anew.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

	static List<String> folder(Activity home, String title) {
		List<String> titles = new ArrayList<>();
		for (Object item : ((ItemModelList) HomeScreen.itemView(home, title).getTag()).items) {
			titles.add(String.valueOf(((ItemInfo) item).title));
		}
		return titles;
	}

	@Test
	public void theServerSortsAppsIntoCategoryFolders() throws Exception {
		Start.install("com.example.chess", "Chess");
		Start.install("com.example.cards", "Cards");
		Start.install("com.example.notes", "Notes");
		Activity home = Start.startHome();
		assertTrue(folder(home, "Games").containsAll(java.util.Arrays.asList("Chess", "Cards")));
		// an app the server doesn't know stays on the desktop, beside the launcher's own items
		assertEquals(-100L, ((ItemInfo) HomeScreen.itemView(home, "Notes").getTag()).container);
		assertTrue(HomeScreen.itemView(home, "Weather clock") != null && HomeScreen.itemView(home, "Clean up") != null);

		// new apps (sorting them is on by default) join their category's folder, or make it
		Start.install("com.example.puzzle", "Puzzle");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.puzzle");
		assertTrue(folder(home, "Games").contains("Puzzle"));
		Start.install("com.example.maps", "Maps");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.maps");
		assertEquals(java.util.Arrays.asList("Maps"), folder(home, "Travel"));
		// its new folder is on a page next to the used ones, with no empty page between
		java.util.TreeSet<Integer> pages = new java.util.TreeSet<>();
		for (Object item : new LauncherDataStore().getDesktopItems()) {
			pages.add(((ItemInfo) item).screen);
		}
		assertEquals(pages.toString(), pages.last() + 1, pages.size());
		// one the server doesn't know goes to "Other"; the same install told twice adds it once
		Start.install("com.example.radio", "Radio");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.radio");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.radio");
		assertEquals(java.util.Arrays.asList("Radio"), folder(home, "Other"));
		assertEquals(1, java.util.Collections.frequency(HomeScreen.titles(home), "Radio"));
	}

	/** Menu key, settings, a tap on the entry; what the settings hand back goes to the home screen. */
	static void tapInSettings(Activity home, int label) throws Exception {
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
		Activity settings = Robolectric.buildActivity(SettingsActivity.class, open.intent).setup().get();
		HomeScreen.clickText(settings.getWindow().getDecorView(), settings.getString(label));
		assertTrue(settings.isFinishing());
		shadowOf(home).receiveResult(open.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		Start.settle();
	}

	@Test
	public void withoutNetworkArrangingFromTheSettingsOnlySaysSo() throws Exception {
		Start.install("com.example.chess", "Chess");
		Start.install("com.example.cards", "Cards");
		Activity home = Start.startHome();
		List<String> before = HomeScreen.titles(home);
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		tapInSettings(home, R.string.setting_classify_all);
		assertEquals(home.getString(R.string.setting_wallpaper_bad_network), ShadowToast.getTextOfLatestToast());
		assertEquals(before, HomeScreen.titles(home));
	}

	@Test
	public void arrangingFromTheSettingsPutsLooseAppsIntoTheirFolder() throws Exception {
		Start.install("com.example.chess", "Chess");
		Start.install("com.example.cards", "Cards");
		Start.install("com.example.notes", "Notes");
		// on first start the server doesn't answer (it takes the request and stays silent): after
		// the request's time is up the local rules lay the desktop out, the games stay loose
		java.net.ServerSocket silent = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
		System.setProperty(BaseWupManager.SERVER_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
		Activity home;
		try {
			home = Start.startHome();
			for (int i = 0; i < 6 && HomeScreen.itemView(home, "Chess") == null; i++) {
				Start.settle();
			}
		} finally {
			// later it answers
			System.setProperty(BaseWupManager.SERVER_PROPERTY, WupServer.start().url());
			silent.close();
		}
		assertEquals(-100L, ((ItemInfo) HomeScreen.itemView(home, "Chess").getTag()).container);
		assertEquals(-100L, ((ItemInfo) HomeScreen.itemView(home, "Cards").getTag()).container);

		// the stored items move: the games into their folder, nothing is doubled; a second run
		// finds the folder and changes nothing
		for (int run = 0; run < 2; run++) {
			tapInSettings(home, R.string.setting_classify_all);
			for (int i = 0; i < 5 && HomeScreen.itemView(home, "Games") == null; i++) {
				Start.settle();
			}
			assertTrue(folder(home, "Games").containsAll(java.util.Arrays.asList("Chess", "Cards")));
			assertEquals(2, folder(home, "Games").size());
			assertEquals(-100L, ((ItemInfo) HomeScreen.itemView(home, "Notes").getTag()).container);
			List<String> titles = HomeScreen.titles(home);
			for (String title : new String[] {"Chess", "Cards", "Notes", "Games", "Clean up", "Themes", "All apps", "Weather clock", "Tools"}) {
				assertEquals(title, 1, java.util.Collections.frequency(titles, title));
			}
			// what the layout doesn't place keeps a cell of its own
			java.util.Set<String> cells = new java.util.HashSet<>();
			for (Object item : new LauncherDataStore().getDesktopItems()) {
				ItemInfo info = (ItemInfo) item;
				assertTrue(String.valueOf(info.title), cells.add(info.screen + "/" + info.cellX + "/" + info.cellY));
			}
		}
	}

	@Test
	public void anOpenedCategoryFolderShowsItsAppsAndLetsOneOut() throws Exception {
		Start.install("com.example.chess", "Chess");
		Start.install("com.example.cards", "Cards");
		Activity home = Start.startHome();
		// the server's category folder opens with its apps (its "More apps" cell after them)
		HomeScreen.itemView(home, "Games").performClick();
		Start.settle();
		HomeScreen.frames(home);
		com.tencent.qlauncher.folder.VOperateFolder folder = PatternLockTest.find(home.getWindow().getDecorView(), com.tencent.qlauncher.folder.VOperateFolder.class);
		List<android.view.View> apps = new ArrayList<>();
		HomeScreen.collect(folder, apps);
		List<String> shown = new ArrayList<>();
		for (android.view.View app : apps) {
			shown.add(String.valueOf(((ItemInfo) app.getTag()).title));
		}
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Chess", "Cards")));
		// one dragged out of it lands on the desktop
		android.view.View app = apps.get(shown.indexOf("Chess"));
		ItemInfo item = (ItemInfo) app.getTag();
		android.view.View ws = home.findViewById(R.id.drag_layer);
		HomeScreen.dragThrough(home, app, new float[] {ws.getWidth() / 2f, ws.getHeight() * 0.6f, ws.getWidth() / 2f, ws.getHeight() * 0.55f}, null);
		assertEquals(-100, HomeScreen.stored(item.id).container);
		assertTrue(HomeScreen.itemView(home, "Chess").isShown());
	}

	@Test
	public void firstStartWithTheServerRefusingIsLaidOutByTheLocalRules() throws Exception {
		Start.install("com.example.chess", "Chess");
		java.net.ServerSocket closed = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
		// nothing listens on the port: the request fails at once, the local rules lay the desktop out
		int port = closed.getLocalPort();
		closed.close();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, "http://127.0.0.1:" + port + "/");
		Activity home;
		try {
			home = Start.startHome();
		} finally {
			System.setProperty(BaseWupManager.SERVER_PROPERTY, WupServer.start().url());
		}
		assertEquals(-100L, ((ItemInfo) HomeScreen.itemView(home, "Chess").getTag()).container);
	}
}
