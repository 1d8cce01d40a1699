/*
 * Tests that drive the launcher's online theme store through Robolectric. openStore turns on wifi,
 * starts the home screen, taps its "Themes" item and hands over to open, which takes the next
 * start request recorded by the shadow application, checks that it names the expected class, and
 * builds that activity from the same intent. Each tap that should start a screen is therefore
 * followed by open with that screen's class. The tests share the application's queue of recorded
 * start requests, so calls to open must come in the same order as the taps that caused them.
 * tapCell turns a visible text into a touch on the grid cell around it.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.BeautifyOnlineActivity;
import com.tencent.qlauncher.shortcut.CreateThemeStoreShortcutActivity;
import com.tencent.qlauncher.theme.ui.ThemeDetailActivity;
import com.tencent.qlauncher.theme.ui.ThemeListActivity;
import com.tencent.qlauncher.theme.ui.ThemeTopicListActivity;
import com.tencent.qlauncher.widget.photoview.ImagePagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The "Themes" app of the desktop opens the online theme store, whose columns, banners, themes
 * and categories come from the stand-in server (stubs/server/data/themes.txt).
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

	/** Starts the activity that the last tap asked for, of the expected class, and lets it load. */
	static Activity open(Class<? extends Activity> type) throws Exception {
		// getNextStartedActivity removes the oldest recorded start request; if the tap started
		// nothing it returns null, and the getComponent call below then throws instead of
		// asserting.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building the activity from the captured intent keeps the extras the tap put there, so a
		// caller can read them back, as theme_data_id is read for Forest below.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		Start.settle();
		HomeScreen.frames(activity);
		return activity;
	}

	/** A finger's tap on the cell of the store's grid that shows the text. */
	static void tapCell(Activity store, String text) {
		View cell = (View) OperateFolderTest.text(store.getWindow().getDecorView(), text).getParent();
		// The text's parent may be a nested layout inside the cell, so the loop climbs until it
		// reaches an ancestor that contains the thumbnail view.
		while (cell.findViewById(R.id.theme_online_thumbnail_view) == null) {
			cell = (View) cell.getParent();
		}
		View thumbnail = cell.findViewById(R.id.theme_online_thumbnail_view);
		// Both events share the same down time; the up event is stamped 50 ms later, a short press
		// at (1, 1) inside the thumbnail with no meta keys held.
		long now = SystemClock.uptimeMillis();
		thumbnail.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		thumbnail.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	static Activity openStore() throws Exception {
		// Wifi is set before the home screen starts, unlike the no-network test below, where the
		// active network is cleared instead.
		OperateFolderTest.wifi();
		Activity home = Start.startHome();
		HomeScreen.itemView(home, "Themes").performClick();
		return open(BeautifyOnlineActivity.class);
	}

	@Test
	public void theThemesAppOpensTheStoreWithTheServersColumns() throws Exception {
		Activity store = openStore();
		View root = store.getWindow().getDecorView();
		// the start page: the first column's themes, the banner of its first class, a tab per column
		for (String shown : new String[] {"Ocean", "Forest", "Sunset", "New", "Featured", "Categories"}) {
			assertNotNull(shown, OperateFolderTest.text(root, shown));
		}
		tapCell(store, "Forest");
		// A default of 0 means a detail screen opened without theme_data_id fails here instead of
		// passing silently.
		assertEquals(1002, ((ThemeDetailActivity) open(ThemeDetailActivity.class)).getIntent().getIntExtra("theme_data_id", 0));
		// the banner opens the themes of its topic
		OperateFolderTest.text(root, "New").performClick();
		View topic = open(ThemeTopicListActivity.class).getWindow().getDecorView();
		assertNotNull(OperateFolderTest.text(topic, "Ocean"));
		assertNotNull(OperateFolderTest.text(topic, "Forest"));

		// the second column shows its classes; a class opens the list of its themes
		OperateFolderTest.text(root, "Categories").performClick();
		// Switching to the Categories tab starts no activity, so open is not used; settle and
		// frames are called directly on the store before its grid is tapped.
		Start.settle();
		HomeScreen.frames(store);
		tapCell(store, "Simple");
		Activity list = open(ThemeListActivity.class);
		assertNotNull(OperateFolderTest.text(list.getWindow().getDecorView(), "Pixel"));
	}

	@Test
	public void theStoreOpenedWithoutNetworkSaysSoAndLoadsOnceReopenedWithIt() throws Exception {
		Activity home = Start.startHome();
		// A null active network makes the connectivity service report no connection when the store
		// opens.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		HomeScreen.itemView(home, "Themes").performClick();
		Activity store = open(BeautifyOnlineActivity.class);
		assertNotNull(OperateFolderTest.text(store.getWindow().getDecorView(), "No network connection"));
		// The first store is finished and wifi is turned on before the same home item is tapped
		// again, so the second open gets a new store instance.
		store.finish();
		OperateFolderTest.wifi();
		HomeScreen.itemView(home, "Themes").performClick();
		assertNotNull(OperateFolderTest.text(open(BeautifyOnlineActivity.class).getWindow().getDecorView(), "Ocean"));
	}

	@Test
	public void theThemeStoreShortcutOpensTheStore() throws Exception {
		OperateFolderTest.wifi();
		Start.startHome();
		Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setClass(RuntimeEnvironment.getApplication(), CreateThemeStoreShortcutActivity.class);
		Activity creator = Robolectric.buildActivity(CreateThemeStoreShortcutActivity.class, create).setup().get();
		// The creator activity sets its result during setup; the result holds the shortcut's label
		// and, nested inside it, the intent that opens the store.
		Intent shortcut = shadowOf(creator).getResultIntent();
		assertEquals(creator.getString(R.string.shortcut_label_theme_store), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent store = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertTrue(store.getBooleanExtra("EXTRA_START_FROM_SHORTCUT", false));
		// The controller is kept so the activity can be recreated below, as on a screen rotation.
		ActivityController<BeautifyOnlineActivity> controller = Robolectric.buildActivity(BeautifyOnlineActivity.class, store).setup();
		Activity opened = controller.get();
		Start.settle();
		assertNotNull(OperateFolderTest.text(opened.getWindow().getDecorView(), "Ocean"));
		// turned, the store is made again: its theme page is put in once, and shows the themes
		controller.recreate();
		Start.settle();
		// After recreation exactly one fragment is present, so the theme page is not added a
		// second time when the activity is restored.
		assertEquals(1, controller.get().getFragmentManager().getFragments().size());
		assertNotNull(OperateFolderTest.text(controller.get().getWindow().getDecorView(), "Ocean"));
	}

	@Test
	public void aThemesPreviewOpensItsPicturesFullScreen() throws Exception {
		Activity store = openStore();
		tapCell(store, "Ocean");
		Activity detail = open(ThemeDetailActivity.class);
		View preview = detail.findViewById(R.id.theme_detail_preview);
		assertTrue(preview.isShown());
		preview.performClick();
		Activity pictures = open(ImagePagerActivity.class);
		String[] urls = pictures.getIntent().getStringArrayExtra("image_urls");
		// The preview hands the pager two picture URLs; the check on the second URL's ending shows
		// the order is kept.
		assertEquals(2, urls.length);
		assertTrue(urls[1].endsWith("/themes/preview_1001_2.png"));
		View root = pictures.getWindow().getDecorView();
		assertNotNull(OperateFolderTest.text(root, "1/2"));
		// a swipe to the second picture
		((ViewPager) pictures.findViewById(R.id.image_pager)).setCurrentItem(1);
		Start.settle();
		assertNotNull(OperateFolderTest.text(root, "2/2"));
		// Each picture view carries its URL as its content description; tapping the shown one
		// closes the pager.
		ThemeLocalTest.findByDescription(root, urls[1]).performClick();
		assertTrue(pictures.isFinishing());
	}
}
