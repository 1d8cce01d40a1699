/*
 * Drags Camera, then Notes, onto the private target. Each drop must toast success, store the app
 * under a container whose stored item type is 8, and take its title off the desktop.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrivateTargetTest {

	@Test
	public void appsDroppedOnPrivateGoIntoThePrivateFolder() throws Exception {
		Start.install("com.example.notes", "Notes");
		Start.install("com.example.camera", "Camera");
		Activity home = Start.startHome();
		HomeScreen.swipe(home, -200);
		// folder is 0 before the first drop, so the first container id is taken as it is; each
		// later drop must reuse it, which shows both apps share one folder.
		long folder = 0;
		for (String title : new String[] {"Camera", "Notes"}) {
			ItemInfo app = (ItemInfo) HomeScreen.itemView(home, title).getTag();
			HomeScreen.drag(home, HomeScreen.itemView(home, title), home.findViewById(R.id.private_target), 0);
			assertEquals(home.getString(R.string.private_app_success), ShadowToast.getTextOfLatestToast());
			ItemInfo stored = HomeScreen.stored(app.id);
			assertEquals(8, HomeScreen.stored(stored.container).itemType);
			assertEquals(folder == 0 ? stored.container : folder, stored.container);
			folder = stored.container;
			assertFalse(HomeScreen.titles(home).contains(title));
		}
		// the first time, the launcher tells how to reach private apps
		assertNotNull(ShadowDialog.getLatestDialog());
	}
}
