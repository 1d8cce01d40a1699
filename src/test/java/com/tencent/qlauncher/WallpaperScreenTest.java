/*
 * Tests that open the wallpaper screen the way the system would: the component is named by its
 * class name, resolved through the package manager, and the activity class is loaded from the
 * declared name. The int extra setting_wallPaper_resource picks the page it starts on; here 0
 * opens the online list and 1 opens the local page. open returns the activity controller so a test
 * can recreate the screen, while start returns only the activity. tap and the list taps always run
 * Start.settle and HomeScreen.frames afterwards, so each assertion sees the screen after the tap's
 * work has run.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.wallpaper.local.LocalWallpaperManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallpaper screen (wallpaper/v2/WallpaperActivity), which nothing in this version starts:
 * started as Android would, from its manifest declaration with the extra setting_wallPaper_resource.
 * It lists the stand-in server's wallpapers by category and sets one from its gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperScreenTest {

	static Activity start(int index) throws Exception {
		return open(index).get();
	}

	static ActivityController<? extends Activity> open(int index) throws Exception {
		// Storage and network are set before the home screen and this screen start, so both see
		// them from their first load.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		OperateFolderTest.wifi();
		Start.startHome();
		Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
				"com.tencent.qlauncher.wallpaper.v2.WallpaperActivity")).putExtra("setting_wallPaper_resource", index);
		// resolveActivity returns null when no manifest entry matches the intent, and reading
		// activityInfo then throws; asSubclass throws if the declared class is not an Activity.
		ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		// setup takes the new activity through create, start and resume before it is settled.
		ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(declared.name).asSubclass(Activity.class), intent).setup();
		Start.settle();
		HomeScreen.frames(screen.get());
		return screen;
	}

	static void tap(Activity screen, String text) throws Exception {
		OperateFolderTest.text(screen.getWindow().getDecorView(), text).performClick();
		Start.settle();
		HomeScreen.frames(screen);
	}

	@Test
	public void theScreenListsTheServersWallpapersByCategoryAndSetsOne() throws Exception {
		Activity screen = start(0);
		for (String shown : new String[] {"Lake", "Dunes", "Night"}) {
			assertNotNull(shown, OperateFolderTest.text(screen.getWindow().getDecorView(), shown));
		}
		tap(screen, "Categories");
		// The category row is found by its text; performItemClick with the row's position acts
		// like a finger tap on the ListView.
		View colours = (View) OperateFolderTest.text(screen.getWindow().getDecorView(), "Colours");
		ListView panel = (ListView) colours.getParent();
		panel.performItemClick(colours, panel.getPositionForView(colours), 0);
		Start.settle();
		HomeScreen.frames(screen);
		// Lake disappearing shows that the list is now filtered to the chosen category rather than
		// just scrolled.
		assertNull(OperateFolderTest.text(screen.getWindow().getDecorView(), "Lake"));
		WallpaperListTest.tapCell(screen, "Coral");
		// the gallery shows it; its button downloads and sets it and goes back to the list
		tap(screen, screen.getString(R.string.wallpaper_gallery_apply));
		assertEquals(screen.getString(R.string.setting_wallpaper_download_succ), ShadowToast.getTextOfLatestToast());
		// The system wallpaper is compared by its size, so "48x80" confirms that the downloaded
		// picture was set.
		assertEquals("48x80", WallpaperListTest.systemWallpaper());
		// A null here shows that the gallery, with its apply button, has left the view tree and
		// the list is back.
		assertNull(screen.findViewById(R.id.wallpaper_gallery_apply));
		// the local menu's "My wallpapers" lists it; back closes that page
		tap(screen, "Mine");
		tap(screen, screen.getString(R.string.beautify_wallpaper_local_title));
		assertNotNull(OperateFolderTest.text(screen.getWindow().getDecorView(), "wallpaper_2004.png"));
		screen.onBackPressed();
		// Back closes only the local page: its wallpaper is gone and the category list with Coral
		// is shown again.
		assertNull(OperateFolderTest.text(screen.getWindow().getDecorView(), "wallpaper_2004.png"));
		assertNotNull(OperateFolderTest.text(screen.getWindow().getDecorView(), "Coral"));
	}

	@Test
	public void turnedTheScreenStillClosesItsMenuOnBack() throws Exception {
		ActivityController<? extends Activity> controller = open(0);
		// After recreate the old instance is gone, so the screen must be fetched again from the
		// controller.
		controller.recreate();
		Activity screen = controller.get();
		Start.settle();
		HomeScreen.frames(screen);
		tap(screen, "Mine");
		String mine = screen.getString(R.string.beautify_wallpaper_local_title);
		assertNotNull(OperateFolderTest.text(screen.getWindow().getDecorView(), mine));
		screen.onBackPressed();
		// The activity is not finishing, so on the recreated screen back closed the menu instead
		// of leaving.
		assertFalse(screen.isFinishing());
		assertNull(OperateFolderTest.text(screen.getWindow().getDecorView(), mine));
	}

	@Test
	public void startedOnTheLocalPageAWallpaperThatFailsToDownloadIsNotSet() throws Exception {
		Activity screen = start(1);
		assertNotNull(OperateFolderTest.text(screen.getWindow().getDecorView(), "Default"));
		// Back leaves the local page for the list; the wallpaper is recorded only after that, just
		// before the failed download.
		screen.onBackPressed();
		String before = WallpaperListTest.systemWallpaper();
		WallpaperListTest.tapCell(screen, "Night");
		tap(screen, screen.getString(R.string.wallpaper_gallery_apply));
		assertEquals(screen.getString(R.string.setting_wallpaper_download_fail), ShadowToast.getTextOfLatestToast());
		// A failed download leaves no file in the local folder and keeps the system wallpaper as
		// it was.
		assertTrue(!new File(LocalWallpaperManager.getInstance().getDir(), "wallpaper_2003.png").exists());
		assertEquals(before, WallpaperListTest.systemWallpaper());
	}
}
