package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;
import android.view.View;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.apply.ThemeWallpaperUtil;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.theme.ui.ThemeDetailActivity;
import com.tencent.qlauncher.theme.ui.ThemeListActivity;
import com.tencent.settings.SettingsManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * A theme of the store is downloaded from the stand-in server into the theme folder and applied
 * to the desktop; a package that fails its md5 is deleted and not installed; on a mobile network
 * the download asks first.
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
		// the desktop has reloaded in the theme, once: no further theme change while idle
		assertEquals(1001, ThemeManager.getInstance().getCurrentThemeId());
		Start.settle();
		assertEquals(1, themeChanges());
		// leaving, the screen says what the desktop shows now
		detail.onBackPressed();
		Start.settle();
		assertEquals("The desktop now shows Ocean", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());

		// a second theme applied takes (Pixel, of the class Simple)
		OperateFolderTest.text(store.getWindow().getDecorView(), "Categories").performClick();
		Start.settle();
		HomeScreen.frames(store);
		ThemeStoreTest.tapCell(store, "Simple");
		ThemeStoreTest.tapCell(ThemeStoreTest.open(ThemeListActivity.class), "Pixel");
		Activity pixel = ThemeStoreTest.open(ThemeDetailActivity.class);
		button(pixel).performClick();
		Start.settle();
		button(pixel).performClick();
		Start.settle();
		assertEquals(2001, ThemeManager.getInstance().getCurrentThemeId());
		assertEquals(2, themeChanges());
	}

	static long themeChanges() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> ThemeConstants.ACTION_THEME_CHANGED.equals(i.getAction())).count();
	}

	/** A CheckBox in the dialog's views. */
	static CheckBox checkBox(View v) {
		if (v instanceof CheckBox) {
			return (CheckBox) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				CheckBox found = checkBox(((android.view.ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void onAMobileNetworkTheDownloadAsksFirst() throws Exception {
		Activity store = ThemeStoreTest.openStore();
		// the device leaves Wi-Fi for a 4G network
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
						TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		ThemeStoreTest.tapCell(store, "Forest");
		Activity detail = ThemeStoreTest.open(ThemeDetailActivity.class);

		// cancelled, nothing is downloaded and the button can be tapped again
		button(detail).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		OperateFolderTest.text(ask.getWindow().getDecorView(), detail.getString(android.R.string.cancel)).performClick();
		Start.settle();
		assertFalse(ask.isShowing());
		assertEquals("Download", button(detail).getText().toString());
		assertFalse(new File(ThemeWallpaperUtil.getThemeFileDir(detail), "1002_1.apk").exists());

		// asked again, "don't ask again" and OK: the theme downloads and the choice is kept
		button(detail).performClick();
		ask = ShadowDialog.getLatestDialog();
		checkBox(ask.getWindow().getDecorView()).setChecked(true);
		OperateFolderTest.text(ask.getWindow().getDecorView(), detail.getString(android.R.string.ok)).performClick();
		Start.settle();
		assertEquals("Forest is downloaded", ShadowToast.getTextOfLatestToast());
		assertTrue(SettingsManager.getInstance().config.getBoolean("theme_network_no_alert"));
	}
}
