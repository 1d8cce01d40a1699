package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.home.WorkspaceScreen;
import com.tencent.qlauncher.model.ItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditModeTest {

	@Test
	public void aLongPressOnAPageZoomsOutAndAnIconDroppedOnThePageToAddMakesANewPage() throws Exception {
		Activity home = Start.startHome();
		Workspace workspace = (Workspace) home.findViewById(R.id.workspace);
		HomeScreen.swipe(home, -200);
		assertTrue(workspace.getChildAt(1).performLongClick());
		HomeScreen.frames(home);
		assertTrue(workspace.isZoomedOut());
		assertEquals(3, workspace.getChildCount());
		assertTrue(((WorkspaceScreen) workspace.getChildAt(2)).isAddScreen());
		assertEquals(2, LauncherManagerRefined.getScreenCount());

		// the icon held at the right edge turns to the page to add, and is dropped there
		View launcher = HomeScreen.itemView(home, "Launcher");
		ItemInfo info = (ItemInfo) launcher.getTag();
		View layer = home.findViewById(R.id.drag_layer);
		HomeScreen.dragThrough(home, launcher, new float[] {layer.getWidth() - 2, layer.getHeight() / 2f, layer.getWidth() / 2f, layer.getHeight() / 2f}, null);
		assertEquals(2, HomeScreen.stored(info.id).screen);
		assertEquals(4, workspace.getChildCount());
		assertEquals(3, LauncherManagerRefined.getScreenCount());

		// back ends editing: the pages zoom in and the page to add goes
		home.onBackPressed();
		assertFalse(workspace.isZoomedOut());
		assertEquals(3, workspace.getChildCount());
		assertEquals(3, LauncherManagerRefined.getScreenCount());
	}
}
