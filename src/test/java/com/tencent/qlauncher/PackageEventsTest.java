/*
 * Checks that the desktop follows package broadcasts. Notes is installed before the home screen
 * starts and is only setup, while Music is installed afterwards and must show once its
 * ACTION_PACKAGE_ADDED broadcast is delivered. Removal is two steps, dropping the package from the
 * shadow package manager and then broadcasting ACTION_PACKAGE_REMOVED, after which its title is
 * gone.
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

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;
import com.tencent.settings.SettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackageEventsTest {
	@Test
	public void installingAndRemovingAnAppUpdatesTheDesktop() throws Exception {
		Start.install("com.example.notes", "Notes");
		Activity home = Start.startHome();
		Start.install("com.example.music", "Music");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.music");
		// The titles list is the failure message, so a miss shows what the desktop held.
		assertTrue(HomeScreen.titles(home).toString(), HomeScreen.titles(home).contains("Music"));

		// The package leaves the package manager before the broadcast, so it is already gone when
		// the broadcast arrives.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.music");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.music");
		assertFalse(HomeScreen.titles(home).contains("Music"));
	}
}
