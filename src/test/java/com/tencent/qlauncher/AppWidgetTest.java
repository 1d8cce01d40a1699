/*
 * Drives a widget through its whole life on the home screen. The launcher's own "Widgets" entry is
 * put on the desktop and tapped, which asks the system picker for a widget. The picker's answer is
 * faked by binding a provider to the requested id and returning it. The resulting host view is
 * then dragged one row down and finally onto the delete target. Each step is checked both in the
 * view tree and in the stored row read back through HomeScreen.stored.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.home.DefaultWorkspaceConfig;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.model.AppItem;
import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.widget.LauncherAppWidgetHostView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppWidgetTest {

	/** Puts one of the launcher's own apps in free cells, as a cloud or customised layout does. */
	static void placeLauncherApp(Activity home, String uri) throws Exception {
		// The launcher's predefined item for this uri, not yet placed on any screen.
		AppItem app = DefaultWorkspaceConfig.findItemByUri(uri);
		int[] cell = new int[2];
		// cell receives the column and row of a free 1 x 1 spot, and the returned value is its
		// screen; both go straight into setPosition.
		int screen = ((Launcher) home).getWorkspace().findScreenForItem(cell, 1, 1);
		// -100L is the container value the tests use for items lying directly on the desktop.
		app.setPosition(-100L, screen, cell[0], cell[1]);
		new LauncherDataStore().insert(app);
		// Writing the row alone leaves the workspace as it was; the reload makes the launcher pick
		// up the new row, and settle lets the queued work finish before anyone looks at views.
		LauncherApp.getInstance().getLauncherManager().reloadWithOptions(false, true);
		Start.settle();
	}

	/**
	 * Searches the whole decor view tree and returns the first widget host view, or null when none
	 * is attached; the test expects at most one.
	 */
	private static View widgetView(Activity home) {
		List<View> views = new ArrayList<>();
		HomeScreen.collect(home.getWindow().getDecorView(), views);
		for (View v : views) {
			if (v instanceof LauncherAppWidgetHostView) {
				return v;
			}
		}
		return null;
	}

	@Test
	public void aWidgetPickedFromWidgetsShowsInItsHostMovesAndGoes() throws Exception {
		Activity home = Start.startHome();
		placeLauncherApp(home, "qlauncher://launcher_app_system_widget");
		HomeScreen.itemView(home, "Widgets").performClick();
		// The tap must start the pick with startActivityForResult; otherwise this returns null and
		// the next line throws.
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
		// -1 is only a fallback. The launcher chooses the id before the pick, and the same id has
		// to come back in the result.
		int id = pick.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);

		// the system's picker binds the chosen provider to the id and hands it back
		AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
		provider.provider = new ComponentName("com.example.widgets", "com.example.widgets.Clock");
		// Makes AppWidgetManager report this provider for the id, as the system would after a real
		// pick.
		shadowOf(AppWidgetManager.getInstance(home.getApplication())).addBoundWidget(id, provider);
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
		Start.settle();
		HomeScreen.frames(home);

		View view = widgetView(home);
		assertEquals(id, ((LauncherAppWidgetHostView) view).getAppWidgetId());
		ItemInfo info = (ItemInfo) view.getTag();
		// The stored row carries the same widget id as the host view.
		assertEquals(id, ((com.tencent.qlauncher.model.AppItemInfo) HomeScreen.stored(info.id)).appWidgetId);

		int cellY = info.cellY;
		// A drag by one view height moves the widget one row down, e.g. from cellY 2 to 3.
		HomeScreen.drag(home, view, null, view.getHeight());
		assertEquals(cellY + 1, HomeScreen.stored(info.id).cellY);

		// The view is looked up again after the move rather than reusing the earlier reference. A
		// drop on delete_target must remove both the view and its stored row.
		HomeScreen.drag(home, widgetView(home), home.findViewById(R.id.delete_target), 0);
		assertEquals(null, widgetView(home));
		assertEquals(null, HomeScreen.stored(info.id));
	}
}
