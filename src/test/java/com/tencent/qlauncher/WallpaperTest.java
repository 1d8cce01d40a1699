package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.tencent.qlauncher.wallpaper.v2.CheckWallpaperService;
import com.tencent.qlauncher.wallpaper.v2.WallpaperThumbnailService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The home screen checks the wallpaper as it starts and whenever it changes: the thumbnail
 * service looks for a black wallpaper, and, the wallpaper not being asked for at the screen's
 * size, the check service is bound, answers, and is let go. (Robolectric's WallpaperManager keeps
 * no picture or size hints, so what the services decide is not seen here.)
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/** How many times the home screen asked the thumbnail service to look for a black wallpaper. */
	static int blackChecks(ShadowApplication app) {
		int count = 0;
		Intent started;
		while ((started = app.getNextStartedService()) != null) {
			if (WallpaperThumbnailService.class.getName().equals(started.getComponent().getClassName())
					&& "CHECK_BLACK_WALLPAPER".equals(started.getStringExtra("ex_wallpaper_type"))) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void theWallpaperIsCheckedOnStartAndWhenItChanges() throws Exception {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		app.setComponentNameAndServiceForBindService(new ComponentName(RuntimeEnvironment.getApplication(), CheckWallpaperService.class),
				Robolectric.buildService(CheckWallpaperService.class).create().get().onBind(null));
		Activity home = Start.startHome();
		assertEquals(1, blackChecks(app));
		// the check service was bound, answered and let go
		assertEquals(1, app.getUnboundServiceConnections().size());

		home.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		Start.settle();
		assertEquals(1, blackChecks(app));
	}
}
