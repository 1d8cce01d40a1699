package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.model.AppItemInfo;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.widget.LauncherAppWidgetHostView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {

	@Test
	public void aStoredAppWidgetShowsInItsHostMovesAndGoes() throws Exception {
		Activity home = Start.startHome();
		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = new ComponentName("com.example.widgets", "com.example.widgets.Clock");
		shadowOf(AppWidgetManager.getInstance(home.getApplication())).addBoundWidget(7, provider);
		// a widget bound and placed in free cells of a page, as a customised first layout leaves it
		AppItemInfo widget = new AppItemInfo(7);
		widget.title = "Clock widget";
		widget.spanX = 2;
		widget.spanY = 1;
		int[] cell = new int[2];
		int screen = ((Launcher) home).getWorkspace().findScreenForItem(cell, 2, 1);
		widget.setPosition(-100L, screen, cell[0], cell[1]);
		new LauncherDataStore().insert(widget);
		LauncherApp.getInstance().getLauncherManager().reloadWithOptions(false, true);
		Start.settle();

		View view = HomeScreen.itemView(home, "Clock widget");
		assertTrue(view instanceof LauncherAppWidgetHostView);
		assertEquals(7, ((LauncherAppWidgetHostView) view).getAppWidgetId());

		ItemInfo info = (ItemInfo) view.getTag();
		HomeScreen.swipe(home, -200);
		HomeScreen.drag(home, view, null, view.getHeight());
		assertEquals(cell[1] + 1, HomeScreen.stored(info.id).cellY);

		HomeScreen.drag(home, HomeScreen.itemView(home, "Clock widget"), home.findViewById(R.id.delete_target), 0);
		assertFalse(HomeScreen.titles(home).contains("Clock widget"));
		assertEquals(null, HomeScreen.stored(info.id));
	}
}
