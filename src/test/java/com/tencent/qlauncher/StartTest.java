/*
 * Installs two apps and starts the home activity, then checks that their titles show. A tap on one
 * must start its package with the launcher's scale-in transition, and the built-in clean-up item
 * must run the clean-memory activity through to its toast. Finally, a new home activity must show
 * the same titles as the first, loaded from the stored desktop.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.qlauncher.shortcut.CleanMemoryAnimActivity;
import com.tencent.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void homeShowsInstalledAppsAndATapStartsOne() throws Exception {
		Start.install("com.example.notes", "Notes");
		Start.install("com.example.camera", "Camera");
		Activity home = Start.startHome();
		List<String> titles = HomeScreen.titles(home);
		assertTrue(titles.toString(), titles.contains("Notes"));
		assertTrue(titles.toString(), titles.contains("Camera"));

		// itemView finds the desktop view by the title in its ItemInfo tag.
		HomeScreen.itemView(home, "Camera").performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertNotNull(started);
		assertEquals("com.example.camera", started.getComponent().getPackageName());
		// The shadow records the enter animation that the launcher passed when starting the app.
		assertEquals(R.anim.window_scale_in_alter, shadowOf(home).getPendingTransitionEnterAnimationResourceId());

		// the launcher's own shortcuts run their action
		HomeScreen.itemView(home, "Clean up").performClick();
		Intent clean = shadowOf(home).getNextStartedActivity();
		assertEquals(CleanMemoryAnimActivity.class.getName(), clean.getComponent().getClassName());
		// Building the activity runs its clean-up; settling lets its background work post the
		// toast back.
		Robolectric.buildActivity(CleanMemoryAnimActivity.class, clean).setup();
		Start.settle();
		assertEquals(home.getString(R.string.clean_memory_ok_best_tips), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

		// a new home activity (the launcher started again) shows the stored desktop
		home.finish();
		Activity again = Start.startHome();
		List<String> shown = HomeScreen.titles(again);
		// Both lists are sorted because a reload may lay items out in a different order; the
		// comparison still counts duplicates.
		java.util.Collections.sort(titles);
		java.util.Collections.sort(shown);
		assertEquals(titles, shown);
	}
}
