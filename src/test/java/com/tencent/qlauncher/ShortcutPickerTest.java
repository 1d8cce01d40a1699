/*
 * Checks the launcher's shortcut picker end to end. Two packages get activities that answer
 * ACTION_CREATE_SHORTCUT, and a placed launcher-app item opens the picker for a result. The
 * picker's dialog lists the makers, and the chosen maker is started with the result forwarded. The
 * test then hands the shortcut result straight to the home activity, as Android would after the
 * forwarding picker finishes, and checks that the new item is shown and stored.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qlauncher.home.ShortcutPickerActivity;
import com.tencent.qlauncher.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPickerTest {

	/**
	 * Registers only an activity named <package>.CreateShortcut with its filter; the bare
	 * ApplicationInfo is never installed as a package.
	 */
	private static void shortcutMaker(String packageName, String label) {
		ApplicationInfo app = new ApplicationInfo();
		app.packageName = packageName;
		Start.addActivity(app, packageName + ".CreateShortcut", label, Intent.ACTION_CREATE_SHORTCUT, Intent.CATEGORY_DEFAULT);
	}

	@Test
	public void shortcutsListsOtherAppsShortcutMakersByNameAndTheChosenShortcutLandsOnTheDesktop() throws Exception {
		// One maker package is also installed with a launcher activity, while the other exists
		// only as a shortcut maker.
		Start.install("com.example.contacts", "Contacts");
		shortcutMaker("com.example.music", "Playlist");
		shortcutMaker("com.example.contacts", "Direct dial");
		Activity home = Start.startHome();
		// Places the launcher's Shortcuts item, addressed by that URI, so it can be found by its
		// title below.
		AppWidgetTest.placeLauncherApp(home, "qlauncher://launcher_app_shortcut");
		HomeScreen.itemView(home, "Shortcuts").performClick();
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		// Confirms that the picker intent resolves to an activity the manifest registers before
		// building it.
		assertNotNull(home.getPackageManager().resolveActivity(pick.intent, 0));
		Activity picker = Robolectric.buildActivity(ShortcutPickerActivity.class, pick.intent).setup().get();
		// Runs the picker's posted work so its list dialog is showing.
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
		// the launcher's own clean-memory shortcut is left out
		assertEquals(2, list.getAdapter().getCount());
		// Rows are ordered by label, so "Direct dial" comes before "Playlist" although it was
		// registered second.
		assertEquals("Direct dial", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("Playlist", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
		shadowOf(list).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		Intent maker = shadowOf(picker).getNextStartedActivity();
		assertEquals("com.example.contacts.CreateShortcut", maker.getComponent().getClassName());
		// With FORWARD_RESULT, the maker's result goes to the activity that started the picker,
		// the home screen, not to the finished picker.
		assertTrue((maker.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
		assertTrue(picker.isFinishing());

		// the chosen app hands its shortcut back to the launcher, past the finished picker
		Intent shortcut = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Anna")
				.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:123")));
		// receiveResult is matched to the original picker request, so the home activity handles it
		// as that request's result.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, shortcut);
		Start.settle();
		ItemInfo added = (ItemInfo) HomeScreen.itemView(home, "Call Anna").getTag();
		// The title stored for the item's id must match the name the maker handed back.
		assertEquals("Call Anna", String.valueOf(HomeScreen.stored(added.id).title));
	}
}
