/*
 * Opens the settings screen as the menu key does, flips the switch labelled with the
 * desktop-circle string, and reads the stored value back through the launcher's settings content
 * provider. findSwitch locates the control by its visible label, and storedSetting queries one row
 * by name. The test therefore relies on the label text and the provider's name and value columns,
 * not on view ids.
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
public class SettingsScreenTest {
	/**
	 * Depth-first, in child order: returns the first CompoundButton whose text equals the label,
	 * or null when the tree has none; contentEquals compares against the CharSequence without
	 * converting it first.
	 */
	private static CompoundButton findSwitch(View view, String label) {
		if (view instanceof CompoundButton && label.contentEquals(((CompoundButton) view).getText())) {
			return (CompoundButton) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				CompoundButton found = findSwitch(((ViewGroup) view).getChildAt(i), label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Selects rows whose name equals the argument and returns the value column of the first one,
	 * or null when no row matches; the cursor is closed in finally even when reading fails.
	 */
	private static String storedSetting(String name) {
		Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://com.tencent.qlauncher.settings/launcher"), null, "name=?", new String[] {name}, null);
		try {
			return c.moveToFirst() ? c.getString(c.getColumnIndex("value")) : null;
		} finally {
			c.close();
		}
	}

	@Test
	public void aSettingChangedOnTheSettingsScreenIsReadBackThroughTheProvider() throws Exception {
		Activity home = Start.startHome();
		// The menu key on the home activity is expected to start the settings activity; its
		// recorded intent is then used to build the real activity.
		home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
		Activity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();
		Start.settle();
		CompoundButton circle = findSwitch(settings.getWindow().getDecorView(), settings.getString(R.string.setting_desktop_circle));
		assertNotNull(circle);
		boolean before = circle.isChecked();
		circle.performClick();
		Start.settle();
		// The provider keeps the setting as text, so a switch that was unchecked must now read
		// back as "true".
		assertEquals(String.valueOf(!before), storedSetting("desktop_circle"));
	}
}
