package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.folder.LockPatternView;
import com.tencent.settings.SettingsActivity;
import com.tencent.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

	/** The first shown view of the type under view, breadth first. */
	static <T extends View> T find(View view, Class<T> type) {
		List<View> all = new ArrayList<>();
		all.add(view);
		for (int i = 0; i < all.size(); i++) {
			if (all.get(i).getVisibility() != View.VISIBLE) {
				continue;
			}
			if (type.isInstance(all.get(i))) {
				return type.cast(all.get(i));
			}
			if (all.get(i) instanceof ViewGroup) {
				for (int c = 0; c < ((ViewGroup) all.get(i)).getChildCount(); c++) {
					all.add(((ViewGroup) all.get(i)).getChildAt(c));
				}
			}
		}
		return null;
	}

	/** Menu, Settings, Private apps, Open private apps: the settings screen hands its answer back. */
	static void openPrivateAppsFromSettings(Activity home) throws Exception {
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
		Activity settings = Robolectric.buildActivity(SettingsActivity.class, open.intent).setup().get();
		HomeScreen.clickText(settings.getWindow().getDecorView(), settings.getString(R.string.setting_private_folder));
		Start.settle();
		HomeScreen.clickText(settings.getWindow().getDecorView(), settings.getString(R.string.setting_private_folder_open));
		assertTrue(settings.isFinishing());
		shadowOf(home).receiveResult(open.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
		Start.settle();
	}

	/** A finger joins the dots (0-8, row by row) of the pattern grid in the latest dialog. */
	private static TextView draw(int... cells) throws Exception {
		Start.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		LockPatternView grid = find(dialog.getWindow().getDecorView(), LockPatternView.class);
		float size = grid.getWidth() / 3f;
		long now = android.os.SystemClock.uptimeMillis();
		for (int i = 0; i < cells.length; i++) {
			MotionEvent e = MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					(cells[i] % 3 + 0.5f) * size, (cells[i] / 3 + 0.5f) * size, 0);
			grid.dispatchTouchEvent(e);
		}
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		return find(dialog.getWindow().getDecorView(), TextView.class);
	}

	private static Folder openFolder(Activity home) {
		return find(home.getWindow().getDecorView(), Folder.class);
	}

	@Test
	public void aPatternSetInThePrivateFolderIsAskedBeforeItOpensAgain() throws Exception {
		Start.install("com.example.notes", "Notes");
		Activity home = Start.startHome();
		HomeScreen.swipe(home, -200);
		HomeScreen.drag(home, HomeScreen.itemView(home, "Notes"), home.findViewById(R.id.private_target), 0);
		ShadowDialog.getLatestDialog().dismiss();

		// no pattern yet: the private folder opens straight away, and its lock button sets one
		openPrivateAppsFromSettings(home);
		Folder folder = openFolder(home);
		assertEquals(8, folder.getInfo().itemType);
		folder.findViewById(R.id.lock_button).performClick();
		assertEquals(home.getString(R.string.alert_password_limit), draw(0, 1, 2).getText().toString());
		TextView title = draw(0, 1, 2, 5);
		// a moment later the grid asks for the same pattern again
		HomeScreen.frames(home);
		assertEquals(home.getString(R.string.repeat_setting_text), title.getText().toString());
		draw(0, 1, 2, 5);
		assertEquals(home.getString(R.string.set_password_success), ShadowToast.getTextOfLatestToast());
		ShadowDialog.getLatestDialog().dismiss();

		// the home screen starts again: now the pattern is asked; a wrong one is refused, the
		// right one opens the folder
		home = Start.startHome();
		openPrivateAppsFromSettings(home);
		assertEquals(home.getString(R.string.input_private_password_error), draw(0, 3, 6, 7).getText().toString());
		assertNull(openFolder(home));
		draw(0, 1, 2, 5);
		assertNotNull(openFolder(home));

		// with a pattern set, the lock button drops it once the pattern is drawn
		openFolder(home).findViewById(R.id.lock_button).performClick();
		draw(0, 1, 2, 5);
		assertNull(SettingsManager.getInstance().launcherSettings.getString("private_folder_password"));
	}
}
