/*
 * Robolectric tests for the weather, restaurant and map answers. Each test starts the home screen
 * and the assistant, asks a typed question, and checks both the answer text and the card view
 * added under content_layout. Taps on cards then open pickers, detail rows, the map or an external
 * map app. Several checks read rows out of a ListView, and a ListView only makes its row views
 * once it has been measured and laid out. So rows and layout give the list a 720 px width and a
 * height of up to 1280 px first. lastOf picks the newest card of a given type, since earlier
 * answers stay on the screen.
 */
package com.tencent.yiya;

import static com.tencent.yiya.YiyaPage.ask;
import static com.tencent.yiya.YiyaPage.find;
import static com.tencent.yiya.YiyaPage.startAssistant;
import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.yiya.view.WeatherView;
import com.tencent.yiya.view.YiyaFoodView;
import com.tencent.yiya.view.YiyaMapLocationView;
import com.tencent.yiya.view.YiyaMapPathView;
import com.tencent.yiya.view.YiyaSubListView;

import TIRI.YiyaMeishiShopInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The weather, restaurant and map scenes, each asked by a typed query. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDexFile.class)
public class YiyaWeatherFoodMapTest {

	@Test
	public void weatherShowsItsCardOrThePlacesToPick() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "What is the weather in Shanghai tomorrow");
		String shown = texts(content);
		assertTrue(shown, shown.contains("Shanghai tomorrow: Cloudy, 5 to 11 degrees."));
		WeatherView card = (WeatherView) find(content, WeatherView.class);
		assertNotNull(card);
		// The weather card must have a positive fixed height in its layout params.
		assertTrue(card.getLayoutParams().height > 0);

		// two places of that name: the picker lists them
		ask(yiya, "weather in Springfield");
		shown = texts(content);
		assertTrue(shown, shown.contains("There are 2 places called Springfield. Which one do you mean?"));
		assertTrue(shown, shown.contains("Illinois, Springfield (Sangamon)\n"));
		assertTrue(shown, shown.contains("Missouri, Springfield (Greene)\n"));

		// the one picked gets its card
		((View) find(content, "Missouri, Springfield (Greene)").getParent()).performClick();
		Start.settle();
		// After settling, the clock moves on 2 s so the picked city's reply and its delayed UI
		// updates are in place.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		shown = texts(content);
		assertTrue(shown, shown.contains("Springfield today: Sunny, 2 to 12 degrees."));
		// Once a place is picked, the picker's rows are gone, and a new card is added instead of
		// the old one being reused.
		assertNull(find(content, "Missouri, Springfield (Greene)"));
		assertTrue(lastOf(content, WeatherView.class) != card);
	}

	@Test
	public void aCityWithNoWeatherSaysSo() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "weather in Atlantis");
		String shown = texts(content);
		assertTrue(shown, shown.contains("Sorry, I have no weather for Atlantis."));
		assertNull(find(content, WeatherView.class));
	}

	@Test
	public void restaurantsAreListedAndOneIsShownOnTheMap() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "Restaurants near People's Square");
		String shown = texts(content);
		assertTrue(shown, shown.contains("I found 5 restaurants near People's Square."));
		// shops lists the names in adapter order, so the expected string also fixes the order the
		// server returned them in.
		assertEquals("Golden Noodle House, Harbour Dumplings, Garden Tea House, Sakura Sushi Bar, Bund View Grill",
				shops(lastOf(content, YiyaFoodView.class)));

		ask(yiya, "Sushi restaurants near the Bund");
		shown = texts(content);
		assertTrue(shown, shown.contains("I found 1 sushi restaurant near The Bund."));
		YiyaFoodView food = (YiyaFoodView) lastOf(content, YiyaFoodView.class);
		assertEquals("Sakura Sushi Bar", shops(food));

		// a tap on the restaurant shows its address and phone; a tap on the address, the map
		View row = rows(food).getChildAt(0);
		row.findViewById(R.id.food_item_detail).performClick();
		Start.settle();
		shown = texts(row);
		assertTrue(shown, shown.contains("Address: 5 Dianchi Road, Huangpu"));
		assertTrue(shown, shown.contains("Phone: 021-6321-0003"));
		row.findViewById(R.id.food_address_layout).performClick();
		Start.settle();
		MapView map = (MapView) find(yiya.getWindow().getDecorView(), MapView.class);
		assertNotNull(map);
		// getLatitudeE6 and getLongitudeE6 are degrees times a million: 31241000 is 31.241 degrees
		// north, and 121488000 is 121.488 degrees east.
		assertEquals(31241000, map.getMapCenter().getLatitudeE6());
		assertEquals(121488000, map.getMapCenter().getLongitudeE6());
		assertEquals(13, map.getZoomLevel());
	}

	@Test
	public void noRestaurantOfThatKindSaysSo() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "Pizza restaurants near People's Square");
		String shown = texts(content);
		assertTrue(shown, shown.contains("Sorry, I found no pizza restaurants near People's Square."));
		assertNull(find(content, YiyaFoodView.class));
	}

	@Test
	public void placesAreFoundAndARouteIsPlanned() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "Where is the railway station");
		String shown = texts(content);
		assertTrue(shown, shown.contains("I found 3 places:"));
		YiyaMapLocationView places = (YiyaMapLocationView) lastOf(content, YiyaMapLocationView.class);
		ListView list = rows(places);
		// The adapter count covers every place found, including rows the layout may not have
		// drawn.
		assertEquals(3, list.getAdapter().getCount());
		shown = texts(places);
		assertTrue(shown, shown.contains("Shanghai Railway Station\n303 Moling Road, Jing'an\n"));
		assertTrue(shown, shown.contains("Hongqiao Railway Station\n"));

		// a tapped place is shown on the map
		list.getChildAt(0).performClick();
		Start.settle();
		assertTrue(texts(content).contains("Here is Shanghai Railway Station."));
		MapView map = (MapView) find(yiya.getWindow().getDecorView(), MapView.class);
		assertEquals(31249700, map.getMapCenter().getLatitudeE6());
		assertEquals(12, map.getZoomLevel());
		yiya.getWindow().getDecorView().findViewById(R.id.backbutton).performClick();
		Start.settle();
		// The map's back button removes the MapView from the window, so a search of the window
		// finds none.
		assertNull(find(yiya.getWindow().getDecorView(), MapView.class));

		// a route: its ends on a card, then by bus: each end picked, the lines on the map
		ask(yiya, "Route from People's Square to the Bund");
		YiyaMapPathView card = (YiyaMapPathView) lastOf(content, YiyaMapPathView.class);
		assertEquals("People's Square", ((EditText) card.findViewById(R.id.map_path_start_edit)).getText().toString());
		assertEquals("the Bund", ((EditText) card.findViewById(R.id.map_path_end_edit)).getText().toString());
		card.findViewById(R.id.map_path_bus).performClick();
		Start.settle();
		// The end pickers open in the window rather than in the card, so the search starts at the
		// decor view.
		ListView ends = (ListView) find(yiya.getWindow().getDecorView(), R.id.path_list);
		assertTrue(texts(layout(ends)).contains("People's Square\n120 Renmin Avenue, Huangpu\n"));
		// Picking the first start place reuses the same list, which then offers the end places;
		// the second pick chooses the end.
		pick(ends, 0);
		assertTrue(texts(layout(ends)).contains("The Bund\nZhongshan East 1st Road, Huangpu\n"));
		pick(ends, 0);
		// Settles at most three times, stopping as soon as the extra view appears, so a missing
		// view fails at the click below instead of hanging.
		for (int i = 0; i < 3 && find(yiya.getWindow().getDecorView(), R.id.yiya_map_extra_view) == null; i++) {
			Start.settle();
		}
		yiya.getWindow().getDecorView().findViewById(R.id.yiya_map_extra_view).performClick();
		Start.settle();
		TextView title = (TextView) yiya.getWindow().getDecorView().findViewById(R.id.path_title);
		assertEquals("Bus routes", title.getText().toString());
		shown = texts(layout((ListView) ((View) title.getParent()).findViewById(R.id.path_list)));
		// The expected lines keep the trailing space that the route rows end with.
		assertTrue(shown, shown.contains("Bus 20 \n"));
		assertTrue(shown, shown.contains("Metro Line 2 \n"));
	}

	@Test
	public void aRouteOpensInTheInstalledMapApp() throws Exception {
		Start.startHome();
		// With the map app installed, the bus route is handed to that app instead of being planned
		// inside the assistant.
		Start.install("com.tencent.map", "Map");
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "Route from People's Square to the Bund");
		YiyaMapPathView card = (YiyaMapPathView) lastOf(content, YiyaMapPathView.class);
		card.findViewById(R.id.map_path_bus).performClick();
		// Idling the main looper lets the posted startActivity run before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Both ends are form-encoded: the apostrophe becomes %27 and spaces become +.
		assertEquals("sosomap://map/routeplan?type=bus&from=People%27s+Square&to=the+Bund", route.getDataString());

		// from where the phone is
		((EditText) card.findViewById(R.id.map_path_start_edit)).setText(yiya.getString(R.string.my_location));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		card.findViewById(R.id.map_path_bus).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// When the start box holds the my_location text, the URL uses fromcoord=CurrentLocation in
		// place of a from= place name.
		assertEquals("sosomap://map/routeplan?type=bus&fromcoord=CurrentLocation&to=the+Bund", route.getDataString());
	}

	@Test
	public void aPlaceTheServerDoesNotKnowSaysSo() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "Where is Atlantis");
		String shown = texts(content);
		assertTrue(shown, shown.contains("Sorry, I can't find Atlantis."));
		assertNull(find(content, YiyaMapLocationView.class));
	}

	/** The list under the view, laid out so that its rows are there. */
	private static ListView rows(View view) {
		// The YiyaSubListView under the view is cast to ListView, so the helpers below can measure
		// and read it.
		ListView list = (ListView) find(view, YiyaSubListView.class);
		return layout(list);
	}

	private static ListView layout(ListView list) {
		// Exactly 720 px wide and at most 1280 px high: only the rows that fit in that height get
		// child views, so getChildAt reaches only those rows.
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
		list.layout(0, 0, 720, list.getMeasuredHeight());
		return list;
	}

	private static void pick(ListView list, int position) throws Exception {
		// The item id passed is the position itself.
		list.performItemClick(list.getChildAt(position), position, position);
		Start.settle();
	}

	private static String shops(View food) {
		ListView list = rows(food);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is a YiyaMeishiShopInfo, and the names are joined with ", " and
			// nothing before the first.
			names.append(i == 0 ? "" : ", ").append(((YiyaMeishiShopInfo) list.getAdapter().getItem(i)).sName);
		}
		return names.toString();
	}

	/** The last view of that type under the view (the newest answer's). */
	private static View lastOf(View view, Class<?> type) {
		// The search is depth first, and each later match overwrites found, so the result is the
		// last matching view in tree order. A match inside a matching view beats its ancestor, and
		// the result is null if nothing matches.
		View found = type.isInstance(view) ? view : null;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View last = lastOf(((ViewGroup) view).getChildAt(i), type);
			if (last != null) {
				found = last;
			}
		}
		return found;
	}
}
