/*
 * A local WUP server is started and its URL is set in the property BaseWupManager reads. A Wi-Fi
 * connectivity broadcast then makes the launcher ask qhdicon/getHDIcon and start
 * HDIconUpdateService. The test captures that service intent, runs the service itself and polls
 * until the centre pixel of Notes' icon turns red, while Camera's stays as it was. Native graphics
 * mode gives the bitmaps real pixels to read.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;

import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.theme.hdicons.HDIconUpdateService;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import wupserver.WupServer;

/**
 * On Wi-Fi the launcher asks the theme server for HD icons of its apps; the server has one for
 * Notes, which the desktop then shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HdIconTest {

	static int centre(Activity home, String title) {
		// The centre of a 96x96 icon, for example, is the pixel at (48, 48).
		Bitmap icon = ((AppItem) HomeScreen.itemView(home, title).getTag()).loadIcon();
		return icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2);
	}

	@Test
	public void theServersHdIconReplacesTheAppsIconOnWifi() throws Exception {
		WupServer server = WupServer.start();
		System.setProperty(BaseWupManager.SERVER_PROPERTY, server.url());
		Start.install("com.example.notes", "Notes");
		Start.install("com.example.camera", "Camera");
		Activity home = Start.startHome();
		// Notes must not already show this red, or the final check would prove nothing.
		int red = Color.rgb(220, 30, 30);
		assertNotEquals(red, centre(home, "Notes"));

		OperateFolderTest.wifi();
		home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Intent answer = null;
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Up to 20 settles, each draining every started-service intent and keeping only the one
		// for HDIconUpdateService.
		for (int i = 0; i < 20 && answer == null; i++) {
			Start.settle();
			Intent started;
			while ((started = app.getNextStartedService()) != null) {
				if (HDIconUpdateService.class.getName().equals(started.getComponent().getClassName())) {
					answer = started;
				}
			}
		}
		assertTrue(server.served.contains("qhdicon/getHDIcon"));
		// Robolectric records started services without running them, so the service is built with
		// the captured intent and given one start command (flags 0, start id 1).
		Robolectric.buildIntentService(HDIconUpdateService.class, answer).create().startCommand(0, 1);
		// The new icon reaches the desktop asynchronously, so up to 20 settles are allowed before
		// the check.
		for (int i = 0; i < 20 && centre(home, "Notes") != red; i++) {
			Start.settle();
		}
		assertEquals(red, centre(home, "Notes"));
		// the server has no HD icon for the camera
		assertNotEquals(red, centre(home, "Camera"));
		server.stop();
	}
}
