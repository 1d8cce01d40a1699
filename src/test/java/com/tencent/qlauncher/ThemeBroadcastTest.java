package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * A theme store app's "theme downloaded" broadcast: a theme the launcher knows, downloaded with
 * success, is applied and the desktop comes up showing it; a failed download changes nothing. The
 * theme's package removed, the theme goes and the default one is back.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeBroadcastTest {

	static void downloaded(Activity home, String packageName, String state) throws Exception {
		Intent done = new Intent("com.android.qlauncher.lite.action.THEME_DOWNLOAD_COMPLETE");
		done.putExtra("theme_packageName", packageName);
		done.putExtra("theme_downloadState", state);
		home.sendBroadcast(done);
		Start.settle();
	}

	@Test
	public void aThemeDownloadedByAStoreAppIsApplied() throws Exception {
		// the store app saved the theme's file where the launcher keeps theme files
		java.io.File file = ThemeLocalTest.copyTheme("theme_1002.apk", "1002_1.apk");
		Activity store = ThemeStoreTest.openStore();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		while (app.getNextStartedActivity() != null) {
		}
		downloaded(store, "com.tencent.qlauncher.theme1002", "failed");
		assertNull(app.getNextStartedActivity());

		downloaded(store, "com.tencent.qlauncher.theme1002", "success");
		Intent desktop = app.getNextStartedActivity();
		assertEquals(1002, desktop.getIntExtra("theme_id", 0));
		HomeScreen.toHome(desktop);
		assertEquals(1002, ThemeManager.getInstance().getCurrentThemeId());

		// the theme's package is removed: the theme goes and the default one is applied again
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.tencent.qlauncher.theme1002");
		assertFalse(file.exists());
		assertEquals(ThemeConstants.DEFAULT_THEME_ID, ThemeManager.getInstance().getCurrentThemeId());
	}
}
