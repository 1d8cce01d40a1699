package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.AlarmClock;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.widget.v2.LauncherCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analog clock widget (placed by the maker's layout, src/test/resources/vendor): a tap on its
 * face opens the clock app; the calendar app's icon is the date icon.
 */
@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {

	@Test
	public void aTapOnTheAnalogClockOpensTheClockApp() throws Exception {
		CustomLayoutTest.vendorAssets();
		Start.install("com.example.clock", "Clock");
		ApplicationInfo clock = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.example.clock", 0);
		Start.addActivity(clock, "com.example.clock.Alarms", "Alarms", AlarmClock.ACTION_SHOW_ALARMS, Intent.CATEGORY_DEFAULT);
		Start.install("com.example.calendar", "Calendar");
		ApplicationInfo calendar = RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo("com.example.calendar", 0);
		Start.addActivity(calendar, "com.example.calendar.MainActivity", "Calendar", Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
		Activity home = Start.startHome();

		View widget = HomeScreen.itemView(home, "Analog clock");
		assertNotNull(widget);
		widget.findViewById(R.id.launcher_widget_analog_clk).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals("com.example.clock", started.getComponent().getPackageName());

		assertTrue(HomeScreen.itemView(home, "Calendar") instanceof LauncherCalendarView);
	}

	@Test
	public void withoutAClockAppATapOpensNothing() throws Exception {
		CustomLayoutTest.vendorAssets();
		Activity home = Start.startHome();
		shadowOf(home).getNextStartedActivity();
		HomeScreen.itemView(home, "Analog clock").findViewById(R.id.launcher_widget_analog_clk).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
	}
}
