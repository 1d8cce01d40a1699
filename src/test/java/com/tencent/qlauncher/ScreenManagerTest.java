package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.home.Workspace;
import com.tencent.qlauncher.thumbnail.Thumbnail;
import com.tencent.qlauncher.thumbnail.ThumbnailManageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreenManagerTest {

	private static void find(View view, Class<?> type, List<View> out) {
		if (type.isInstance(view) && view.isShown()) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, out);
			}
		}
	}

	private static List<View> thumbnails(Activity home) {
		List<View> out = new ArrayList<View>();
		find(home.getWindow().getDecorView(), Thumbnail.class, out);
		return out;
	}

	@Test
	public void theScreenManagerWhereScreensAreAddedDeletedAndShown() throws Exception {
		Activity home = Start.startHome();
		Workspace workspace = (Workspace) home.findViewById(R.id.workspace);
		assertEquals(2, workspace.getChildCount());
		// what the workspace calls on a pinch (its pinch waits on canScrollNext, which nothing clears)
		com.tencent.qlauncher.home.LauncherUI.onPinchIn();
		List<View> cells = thumbnails(home);
		// one thumbnail a screen, then the add cell
		assertEquals(3, cells.size());

		cells.get(2).performClick();
		HomeScreen.frames(home);
		assertEquals(3, workspace.getChildCount());
		assertEquals(3, LauncherManagerRefined.getScreenCount());
		assertEquals(4, thumbnails(home).size());

		// the new screen is empty, so it can be deleted
		thumbnails(home).get(2).findViewById(R.id.delete).performClick();
		HomeScreen.frames(home);
		Start.settle();
		assertEquals(2, workspace.getChildCount());
		assertEquals(2, LauncherManagerRefined.getScreenCount());

		// a tap on a thumbnail shows its screen and leaves the manager
		thumbnails(home).get(1).performClick();
		assertEquals(1, workspace.getCurrentPage());
		assertEquals(0, thumbnails(home).size());
	}
}
