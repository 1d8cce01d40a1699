/*
 * Two checks of the launcher at its first start: one of how it treats a rival home app, one of how
 * the guide overlay draws. The first test's steps must run in order: it registers another home
 * activity, starts the launcher, follows the wizard and the other home's details screen, sends a
 * home-key broadcast while that app's process is in front, and then starts the launcher again. The
 * dialog count taken before that second start is what lets it prove no new wizard appears. The
 * second test draws a GuideView into a real bitmap and reads back two pixels.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.qlauncher.home.SplashWiczardDialog;
import com.tencent.qlauncher.resolver.CellRect;
import com.tencent.qlauncher.resolver.GuideView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DefaultDesktopTest {

	@Test
	public void afterTheFirstRunWizardTheLauncherOffersToBeTheDefaultDesktop() throws Exception {
		// another home app is installed and answers the home key
		Start.install("com.example.home", "Other home");
		// The filter carries MAIN, HOME and DEFAULT, the categories a home-intent query matches,
		// so the package manager reports the other app as a home activity.
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_HOME);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.example.home", "com.example.home.MainActivity"), filter);

		Activity home = Start.startHome();
		// Index 0 is the first dialog shown since the test began, so no other dialog may appear
		// before the wizard.
		Dialog wizard = ShadowDialog.getShownDialogs().get(0);
		assertTrue(wizard instanceof SplashWiczardDialog);
		// the wizard goes once the first desktop is laid out
		assertFalse(wizard.isShowing());
		// the other home keeps the home key until its default is cleared: its details screen opens
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// For a data URI such as package:com.example.home, the scheme-specific part is the bare
		// package name.
		assertEquals("com.example.home", details.getData().getSchemeSpecificPart());

		// with the other home in front, the home key brings this launcher back
		android.app.ActivityManager.RunningAppProcessInfo front = new android.app.ActivityManager.RunningAppProcessInfo("com.example.home", 2, new String[] {"com.example.home"});
		// Only a process marked foreground counts as being in front; the launcher's reaction
		// depends on this importance.
		front.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((android.app.ActivityManager) home.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setProcesses(java.util.Collections.singletonList(front));
		home.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		// Advancing the main looper by one second also runs work the launcher posts with a delay.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// Read from the application rather than the activity, since the home intent is not taken
		// from the old activity's record.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(back.hasCategory(Intent.CATEGORY_HOME));
		assertEquals(home.getPackageName(), back.getPackage());

		// a later start shows no wizard and asks nothing
		home.finish();
		// The count taken here lets the later check ignore the earlier wizard.
		int dialogs = ShadowDialog.getShownDialogs().size();
		Activity again = Start.startHome();
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// Null means the new activity started nothing, so no details screen was opened a second
		// time.
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGuideDarkensAllButItsHole() throws Exception {
		FrameLayout window = new FrameLayout(RuntimeEnvironment.getApplication());
		window.addView(new GuideView(RuntimeEnvironment.getApplication(), new CellRect(40, 40, 80, 80, true),
				new CellRect(100, 100, 140, 140, false), false));
		window.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
		window.layout(0, 0, 200, 200);
		Bitmap shown = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shown));
		// Point (10,150) lies outside both rectangles, (40..80) and (100..140), so it is fully
		// darkened; (60,60) lies inside the first one, which stays clear.
		assertEquals(Color.BLACK, shown.getPixel(10, 150));
		assertEquals(Color.TRANSPARENT, shown.getPixel(60, 60));
	}
}
