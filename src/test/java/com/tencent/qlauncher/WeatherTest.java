/*
 * Drives the home screen's weather clock under Robolectric with native graphics. The city picker
 * is opened from the clock's weather line, a name is typed into it and a result row is clicked.
 * The test then reads the clock's weather line and the detail view that a tap on the clock opens.
 * It covers a search with no match, a match by spelling, the server's forecast on both views, and
 * switching to a second city.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeatherTest {

	@Test
	public void aCityIsChosenByNameAndItsWeatherShowsOnTheClockAndInTheDetail() throws Exception {
		Activity home = Start.startHome();
		View clock = HomeScreen.itemView(home, "Weather clock");

		// a name that no city has finds none
		pickCity(home, clock, "Atlantis");
		// With "Atlantis" matching nothing, the empty view must be visible and the result list
		// must hold zero rows.
		assertEquals(View.VISIBLE, home.findViewById(R.id.weather_setting_empty).getVisibility());
		assertEquals(0, ((ListView) home.findViewById(R.id.weather_setting_list)).getCount());

		// the spelling finds the city; picked, its weather comes from the server
		pickCity(home, clock, "shang");
		ListView list = home.findViewById(R.id.weather_setting_list);
		// Clicks the first result row; the picker's input is then expected to be gone, so choosing
		// a city closes the picker.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Start.settle();
		assertNull(home.findViewById(R.id.weather_setting_input));
		assertTrue(weatherLine(clock).getText().toString(), weatherLine(clock).getText().toString().startsWith("上海 Showers 6~12"));

		// Tapping the clock itself, not its weather line, opens the detail view; back must then
		// remove it.
		clock.performClick();
		Start.settle();
		assertEquals("上海", ((TextView) home.findViewById(R.id.weather_detail_city)).getText().toString());
		assertEquals("9°C", ((TextView) home.findViewById(R.id.weather_detail_temperature)).getText().toString());
		home.onBackPressed();
		assertNull(home.findViewById(R.id.weather_detail_city));

		// The earlier pick closed the picker, so pickCity opens it again through the weather line.
		pickCity(home, clock, "beijing");
		list = home.findViewById(R.id.weather_setting_list);
		list.performItemClick(list.getChildAt(0), 0, 0);
		Start.settle();
		assertTrue(weatherLine(clock).getText().toString().startsWith("北京 Sunny -3~8"));
	}

	/**
	 * Finds the weather line by position, as the third child of the clock's first child; a layout
	 * that reorders these children breaks every lookup in this test.
	 */
	private static TextView weatherLine(View clock) {
		return (TextView) ((ViewGroup) ((ViewGroup) clock).getChildAt(0)).getChildAt(2);
	}

	/** Taps the clock's weather line and types the name into the city picker. */
	private static void pickCity(Activity home, View clock, String name) throws Exception {
		// Taps the weather line only when the picker's input is not already on screen, so a second
		// search types into the picker that is still open.
		if (home.findViewById(R.id.weather_setting_input) == null) {
			weatherLine(clock).performClick();
			Start.settle();
		}
		((EditText) home.findViewById(R.id.weather_setting_input)).setText(name);
		Start.settle();
	}
}
