/*
 * Asks the package manager, as another launcher would, which of this app's activities create
 * shortcuts. It then builds the memory-cleaning one and checks the result it sets on creation:
 * RESULT_OK, the shortcut's label, and an intent to CleanMemoryAnimActivity flagged as started
 * from a shortcut.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.launcher.R;
import com.tencent.qlauncher.shortcut.CleanMemoryAnimActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CleanMemoryShortcutTest {

	@Test
	public void aLauncherAskingForShortcutsGetsOneThatCleansMemory() throws Exception {
		// setPackage limits the query to this app, so shortcut creators in other packages don't
		// count.
		Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(create, 0);
		// the theme store has its own shortcut creator
		assertEquals(2, found.size());
		// Takes whichever of the two entries has "CLean" in its class name, otherwise the second;
		// contains is case-sensitive, so this depends on that exact spelling.
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name.contains("CLean") ? found.get(0).activityInfo.name : found.get(1).activityInfo.name).asSubclass(Activity.class);
		// The creator sets its result during setup, with no user step.
		Activity creator = Robolectric.buildActivity(type, create).setup().get();

		assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
		Intent shortcut = shadowOf(creator).getResultIntent();
		assertEquals(creator.getString(R.string.shortcut_label_clean_memory), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The intent the home screen fires when the shortcut is tapped.
		Intent clean = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(CleanMemoryAnimActivity.class.getName(), clean.getComponent().getClassName());
		assertTrue(clean.getBooleanExtra("EXTRA_START_FROM_SHORTCUT", false));
	}
}
