package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.BeautifyLocalActivity;
import com.tencent.qlauncher.wallpaper.local.LocalWallpaperManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The store's wallpaper tab lists the stand-in server's wallpapers (stubs/server/data/wallpapers.txt);
 * a tap downloads one and sets it, and "My wallpapers" lists, sets and deletes those on the device
 * (not the built-in one). A wallpaper whose picture can't be downloaded is not set.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperListTest {

	/** A finger's tap on the grid cell that shows the text. */
	static void tapCell(Activity activity, String text) throws Exception {
		View cell = (View) OperateFolderTest.text(activity.getWindow().getDecorView(), text).getParent();
		GridView grid = (GridView) cell.getParent();
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		Start.settle();
		HomeScreen.frames(activity);
	}

	/** The system wallpaper's picture, as Robolectric keeps it (its size). */
	static String systemWallpaper() {
		WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
		Bitmap bitmap = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
		return bitmap == null ? null : bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	static Activity openWallpaperTab() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity store = ThemeStoreTest.openStore();
		// a swipe to the second tab
		((ViewPager) store.findViewById(R.id.beautify_online_pager)).setCurrentItem(1);
		Start.settle();
		HomeScreen.frames(store);
		return store;
	}

	@Test
	public void theWallpaperTabListsTheServersWallpapersAndATapSetsOne() throws Exception {
		Activity store = openWallpaperTab();
		View root = store.getWindow().getDecorView();
		for (String shown : new String[] {"Lake", "Dunes", "Night"}) {
			assertNotNull(shown, OperateFolderTest.text(root, shown));
		}
		tapCell(store, "Dunes");
		assertEquals(store.getString(R.string.setting_wallpaper_download_succ), ShadowToast.getTextOfLatestToast());
		assertTrue(new File(LocalWallpaperManager.getInstance().getDir(), "wallpaper_2002.png").isFile());
		assertEquals("40x64", systemWallpaper());

		// My wallpapers: the built-in one and the downloaded one; a tap on the default sets it back
		store.findViewById(R.id.beautify_actionbar_link).performClick();
		Activity local = ThemeStoreTest.open(BeautifyLocalActivity.class);
		View localRoot = local.getWindow().getDecorView();
		assertNotNull(OperateFolderTest.text(localRoot, "Default"));
		assertNotNull(OperateFolderTest.text(localRoot, "wallpaper_2002.png"));
		tapCell(local, "Default");
		assertEquals(local.getString(R.string.wallpaper_applied), ShadowToast.getTextOfLatestToast());

		// a long press starts selecting; the built-in wallpaper alone is not deleted
		((View) OperateFolderTest.text(localRoot, "wallpaper_2002.png").getParent()).performLongClick();
		tapCell(local, "wallpaper_2002.png");
		tapCell(local, "Default");
		local.findViewById(R.id.wallpaper_delete_wallpaper).performClick();
		assertEquals(local.getString(R.string.setting_cannot_delete_internal_wallpaper), ShadowToast.getTextOfLatestToast());
		// the downloaded one is, once confirmed
		tapCell(local, "Default");
		tapCell(local, "wallpaper_2002.png");
		local.findViewById(R.id.wallpaper_delete_wallpaper).performClick();
		OperateFolderTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), local.getString(android.R.string.ok)).performClick();
		Start.settle();
		HomeScreen.frames(local);
		assertEquals(local.getString(R.string.setting_wallpaper_delete_succ), ShadowToast.getTextOfLatestToast());
		assertNull(OperateFolderTest.text(localRoot, "wallpaper_2002.png"));
		assertTrue(!new File(LocalWallpaperManager.getInstance().getDir(), "wallpaper_2002.png").exists());
	}

	@Test
	public void aWallpaperThatFailsToDownloadIsNotSet() throws Exception {
		Activity store = openWallpaperTab();
		String before = systemWallpaper();
		tapCell(store, "Night");
		assertEquals(store.getString(R.string.setting_wallpaper_download_fail), ShadowToast.getTextOfLatestToast());
		assertTrue(!new File(LocalWallpaperManager.getInstance().getDir(), "wallpaper_2003.png").exists());
		assertEquals(before, systemWallpaper());
	}
}
