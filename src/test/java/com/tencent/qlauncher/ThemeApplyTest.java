package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.apply.ThemeWallpaperUtil;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.theme.ui.ThemeDetailActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A theme of the store is downloaded from the stand-in server into the theme folder and applied
 * to the desktop; a package that fails its md5 is deleted and not installed.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeApplyTest {

	static TextView button(Activity detail) {
		return (TextView) detail.findViewById(R.id.theme_detail_action);
	}

	@Test
	public void aDownloadedThemeIsAppliedToTheDesktopButADamagedOneIsNotInstalled() throws Exception {
		Activity store = ThemeStoreTest.openStore();
		// the server's md5 of Sunset is not that of its package: the download is deleted
		ThemeStoreTest.tapCell(store, "Sunset");
		Activity sunset = ThemeStoreTest.open(ThemeDetailActivity.class);
		button(sunset).performClick();
		Start.settle();
		assertEquals("The downloaded theme is damaged and was deleted", ShadowToast.getTextOfLatestToast());
		assertEquals("Download", button(sunset).getText().toString());
		assertFalse(new File(ThemeWallpaperUtil.getThemeFileDir(sunset), "1003_1.apk").exists());
		sunset.onBackPressed();
		Start.settle();

		ThemeStoreTest.tapCell(store, "Ocean");
		Activity detail = ThemeStoreTest.open(ThemeDetailActivity.class);
		assertEquals("Download", button(detail).getText().toString());
		button(detail).performClick();
		Start.settle();
		assertEquals("Ocean is downloaded", ShadowToast.getTextOfLatestToast());
		assertTrue(new File(ThemeWallpaperUtil.getThemeFileDir(detail), "1001_2.apk").isFile());

		button(detail).performClick();
		Start.settle();
		assertEquals("The theme is applied", ShadowToast.getTextOfLatestToast());
		assertEquals("Applied", button(detail).getText().toString());
		// the desktop has reloaded in the theme
		assertEquals(1001, ThemeManager.getInstance().getCurrentThemeId());
		// leaving, the screen says what the desktop shows now
		detail.onBackPressed();
		Start.settle();
		assertEquals("The desktop now shows Ocean", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
	}
}
