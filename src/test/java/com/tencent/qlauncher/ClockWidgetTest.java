/*
 * Three tests on the clock and calendar items of the home screen. The two analog-clock tests load
 * the vendor layout that places the widget and tap its face. When a package offers
 * ACTION_SHOW_ALARMS, that package is started; without one, nothing starts. The calendar test
 * renders with native graphics and captures the bitmaps the date icon draws through a recording
 * Canvas. It compares the last two with the digit drawables for the current day, before and after
 * a time-zone change broadcast.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.provider.AlarmClock;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.widget.v2.LauncherCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The analog clock widget (placed by the maker's layout, src/test/resources/vendor): a tap on its
 * face opens the clock app; the calendar app's icon is the date icon and draws the day.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

	@Test
	public void aTapOnTheAnalogClockOpensTheClockApp() throws Exception {
		CustomLayoutTest.vendorAssets();
		Start.install("com.example.clock", "Clock");
		ApplicationInfo clock = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.example.clock", 0);
		// The Alarms activity answers ACTION_SHOW_ALARMS in the default category; that is what
		// makes com.example.clock the clock app.
		Start.addActivity(clock, "com.example.clock.Alarms", "Alarms", AlarmClock.ACTION_SHOW_ALARMS, Intent.CATEGORY_DEFAULT);
		Activity home = Start.startHome();

		View widget = HomeScreen.itemView(home, "Analog clock");
		assertNotNull(widget);
		// The click goes to the clock face view inside the widget, not to the widget's root view.
		widget.findViewById(R.id.launcher_widget_analog_clk).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals("com.example.clock", started.getComponent().getPackageName());
	}

	/**
	 * NATIVE graphics mode gives bitmaps real pixels, so sameAs can compare the drawn digits with
	 * decoded resources.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theCalendarAppsIconDrawsTheDay() throws Exception {
		Start.install("com.example.calendar", "Calendar");
		ApplicationInfo calendar = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.example.calendar", 0);
		// CATEGORY_APP_CALENDAR marks this activity as the calendar app, whose icon the launcher
		// shows as the date icon.
		Start.addActivity(calendar, "com.example.calendar.MainActivity", "Calendar", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
		Activity home = Start.startHome();
		View icon = HomeScreen.itemView(home, "Calendar");
		assertTrue(icon instanceof LauncherCalendarView);
		assertDay(icon, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

		// a time-zone change to a zone where it is another day
		TimeZone homeZone = TimeZone.getDefault();
		try {
			// Local time in GMT-14 (UTC+14) and GMT+12 (UTC-12) is 26 hours apart, so their dates
			// always differ. The home zone's day therefore differs from at least one of them, and
			// the loop stops at the first that does.
			for (String zone : new String[] {"Etc/GMT-14", "Etc/GMT+12"}) {
				TimeZone.setDefault(TimeZone.getTimeZone(zone));
				if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) != Calendar.getInstance(homeZone).get(Calendar.DAY_OF_MONTH)) {
					break;
				}
			}
			home.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
			// Idling the main looper delivers the broadcast and runs whatever it posts.
			shadowOf(Looper.getMainLooper()).idle();
			// isDirty shows that the icon asked to be redrawn after the change.
			assertTrue(icon.isDirty());
			assertDay(icon, Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		} finally {
			TimeZone.setDefault(homeZone);
		}
	}

	/** The last two images the icon draws are the day's tens and ones digits. */
	private static void assertDay(View icon, int day) {
		// The Canvas records each bitmap passed to this drawBitmap overload, in order, instead of
		// painting it.
		List<Bitmap> drawn = new ArrayList<>();
		icon.draw(new Canvas(Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
				drawn.add(bitmap);
			}
		});
		int n = drawn.size();
		// Day 7 checks digit 0 then 7; day 23 checks 2 then 3.
		assertTrue(drawn.get(n - 2).sameAs(digit(day / 10)));
		assertTrue(drawn.get(n - 1).sameAs(digit(day % 10)));
	}

	private static Bitmap digit(int n) {
		// Adding n to the id of digit 0 expects the ten digit drawables to have consecutive ids,
		// from 0 to 9.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.launcher_theme_ic_app_calendar_date_0 + n);
	}

	@Test
	public void withoutAClockAppATapOpensNothing() throws Exception {
		CustomLayoutTest.vendorAssets();
		Activity home = Start.startHome();
		// Drains any activity started while the home screen came up, so the null after the tap
		// means the tap started nothing.
		shadowOf(home).getNextStartedActivity();
		HomeScreen.itemView(home, "Analog clock").findViewById(R.id.launcher_widget_analog_clk).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
