/*
 * Starts three activities the way the system would, by resolving a component name through the
 * package manager to its declared class, and checks how each sets up its window. Every test goes
 * through start(), which hands back an activity that has already been created, started and
 * resumed. The tests then inspect window attributes, the content view tree or key handling. They
 * share no state.
 */
package com.tencent.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older version's screens that compile: each started as Android would, from its manifest declaration. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensTest {

	/**
	 * Going through resolveActivity means the class must be declared in the manifest; for an
	 * undeclared name it returns null, and the chained .activityInfo throws instead of building
	 * the class directly.
	 */
	private static Activity start(String name) throws Exception {
		Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
		ActivityInfo declared = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		// setup() runs create, start, post-create, resume and make-visible, so the window and
		// content views exist. The same intent is passed so the activity's getIntent() names the
		// resolved component.
		return Robolectric.buildActivity(Class.forName(declared.name).asSubclass(Activity.class), intent).setup().get();
	}

	@Test
	public void theLightScreenIsWhiteFullScreenAtFullBrightness() throws Exception {
		Activity light = start("com.tencent.launcher.systemsettings.QWhiteScreenForLight");
		WindowManager.LayoutParams params = light.getWindow().getAttributes();
		// BRIGHTNESS_OVERRIDE_FULL is 1.0f, and the zero delta demands that exact value.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, params.screenBrightness, 0f);
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		View white = ((ViewGroup) light.findViewById(android.R.id.content)).getChildAt(0);
		// The cast expects the first child of the content frame to have a plain colour background;
		// 0xFFFFFFFF is opaque white in ARGB.
		assertEquals(0xFFFFFFFF, ((ColorDrawable) white.getBackground()).getColor());
	}

	@Test
	public void theImportScreenShowsItsMessageAndBackDoesNotLeaveIt() throws Exception {
		Activity importing = start("com.tencent.launcher.importdesktop.MultiLauncherActivity");
		// Child 0 of the content frame is the inflated layout root, and its second child (index 1)
		// must be the message text.
		ViewGroup layout = (ViewGroup) ((ViewGroup) importing.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(importing.getString(R.string.import_launcher_message), ((TextView) layout.getChildAt(1)).getText().toString());
		// Both down and up are sent because an Activity acts on back at key-up; a screen without
		// its own handling would be finishing by the assert.
		importing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		importing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(importing.isFinishing());
	}

	@Test
	public void thePreferenceScreenHasNoWindowTitleAndHidesItsOwnUntilOneIsSet() throws Exception {
		PreferenceActivity prefs = (PreferenceActivity) start("com.tencent.launcher.customview.TencentPreferenceActivity");
		// With FEATURE_NO_TITLE there is no action bar either, which the next assert relies on.
		assertTrue(prefs.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNull(prefs.getActionBar());
		assertNotNull(prefs.getListView());
		// GONE rather than INVISIBLE: the screen's own title takes no space until one is set.
		assertEquals(View.GONE, prefs.findViewById(R.id.preference_title).getVisibility());
	}
}
