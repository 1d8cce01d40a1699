package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.home.ShortcutPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPickerTest {

	private static void shortcutMaker(String packageName, String label) {
		ApplicationInfo app = new ApplicationInfo();
		app.packageName = packageName;
		Start.addActivity(app, packageName + ".CreateShortcut", label, Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
	}

	@Test
	public void thePickerListsOtherAppsShortcutsByNameAndOpensTheChosenOne() throws Exception {
		shortcutMaker("com.example.music", "Playlist");
		shortcutMaker("com.example.contacts", "Direct dial");
		Intent pick = new Intent(RuntimeEnvironment.getApplication(), ShortcutPickerActivity.class);
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(pick, 0));
		Activity picker = Robolectric.buildActivity(ShortcutPickerActivity.class, pick).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();

		ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		// the launcher's own clean-memory shortcut is left out
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Direct dial", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("Playlist", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		shadowOf(list).performItemClick(1);
		shadowOf(android.os.Looper.getMainLooper()).idle();

		Intent started = shadowOf(picker).getNextStartedActivity();
		assertEquals(Intent.ACTION_CREATE_SHORTCUT, started.getAction());
		assertEquals("com.example.music.CreateShortcut", started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertTrue(picker.isFinishing());
	}
}
