/*
 * Drops items on the header's delete target and checks the two outcomes. A folder is only removed
 * after its dialog is confirmed, and its apps move onto the desktop and into the store with
 * container -100. An installed app stays in place, and the system's uninstall activity is started
 * for its package.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteTargetTest {

	@Test
	public void anAppDroppedOnDeleteAsksToUninstallAndAFolderGoesOnceConfirmed() throws Exception {
		Start.install("com.example.camera", "Camera");
		Activity home = Start.startHome();

		// a folder with apps asks first; once confirmed, its apps stay on the desktop
		ItemModelList tools = (ItemModelList) HomeScreen.itemView(home, "Tools").getTag();
		// The folder's members are copied before the drop, so the later checks do not read the
		// list of a folder that has just been deleted.
		List<ItemInfo> inside = new ArrayList<ItemInfo>(tools.items);
		HomeScreen.drag(home, HomeScreen.itemView(home, "Tools"), home.findViewById(R.id.delete_target), 0);
		// Right after the drop the folder is still shown, because the confirmation dialog is
		// pending.
		assertTrue(HomeScreen.titles(home).contains("Tools"));
		HomeScreen.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), home.getString(android.R.string.ok));
		Start.settle();
		assertFalse(HomeScreen.titles(home).contains("Tools"));
		// stored returns null for an id that is no longer in the store.
		assertEquals(null, HomeScreen.stored(tools.id));
		for (ItemInfo app : inside) {
			assertEquals(String.valueOf(app.title), -100L, HomeScreen.stored(app.id).container);
			assertTrue(HomeScreen.titles(home).contains(String.valueOf(app.title)));
		}

		// an installed app is not removed: the system's uninstall screen is asked for it
		HomeScreen.swipe(home, -200);
		HomeScreen.drag(home, HomeScreen.itemView(home, "Camera"), home.findViewById(R.id.delete_target), 0);
		Intent uninstall = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.camera", uninstall.getDataString());
		assertTrue(HomeScreen.titles(home).contains("Camera"));
	}
}
