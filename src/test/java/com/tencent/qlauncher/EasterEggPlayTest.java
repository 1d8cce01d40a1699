package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A synced egg whose trigger holds (stubs/server/data/eggs.txt: the rainbow in showers) is played
 * from its package over the desktop at the minute's tick, and its play is recorded. (A class of its
 * own: the egg manager lives as long as the process, which is one per test class.)
 */
@RunWith(RobolectricTestRunner.class)
public class EasterEggPlayTest {

	@Test
	public void anEggWhoseWeatherHoldsIsPlayedOverTheDesktopAndRecorded() throws Exception {
		Activity home = Start.startHome();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.qlauncher.action.ACTION_UPDATE_EASTEREGG"));
		Start.settle();
		Start.settle();

		// no weather yet, and the time egg's section is over: the minute's tick plays nothing
		tick();
		assertFalse(shows(home.getWindow().getDecorView(), "Fireworks"));
		assertFalse(shows(home.getWindow().getDecorView(), "Rainbow"));

		// Shanghai's showers (weather type 3) are the rainbow egg's weather
		View clock = HomeScreen.itemView(home, "Weather clock");
		((TextView) ((ViewGroup) ((ViewGroup) clock).getChildAt(0)).getChildAt(2)).performClick();
		Start.settle();
		((EditText) home.findViewById(R.id.weather_setting_input)).setText("shang");
		Start.settle();
		ListView list = home.findViewById(R.id.weather_setting_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Start.settle();
		tick();
		assertTrue(shows(home.getWindow().getDecorView(), "Rainbow"));

		// a tap ends it; the play is recorded, and its one play is used up
		HomeScreen.clickText(home.getWindow().getDecorView(), "Rainbow");
		Start.settle();
		assertFalse(shows(home.getWindow().getDecorView(), "Rainbow"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("easter_egg.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		try (Cursor c = db.rawQuery("SELECT id, play_count FROM eggs WHERE play_count > 0", null)) {
			assertTrue(c.moveToNext());
			assertEquals(2, c.getInt(0));
			assertEquals(1, c.getInt(1));
			assertFalse(c.moveToNext());
		}
		db.close();
		tick();
		assertFalse(shows(home.getWindow().getDecorView(), "Rainbow"));
	}

	private static void tick() throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		Start.settle();
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.isShown();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
