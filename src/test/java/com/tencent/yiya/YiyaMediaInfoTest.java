/*
 * Robolectric tests ask the assistant about movies, cinemas, videos, TV listings, novels, news,
 * trains, recipes, history and the encyclopedia. Each test checks the reply text, the counts and
 * items of the card's list adapters, and the intents or screens that taps open. Cards pile up in
 * the conversation, so last() returns the newest view with a given id rather than the first. row()
 * measures and lays out a movie row at a fixed width so it can be drawn. drawnTexts records each
 * string the row draws, and isRed tests the colour of a sampled poster pixel. Only the DexFile
 * shadow applies here.
 */
package com.tencent.yiya;

import static com.tencent.yiya.YiyaPage.ask;
import static com.tencent.yiya.YiyaPage.find;
import static com.tencent.yiya.YiyaPage.startAssistant;
import static com.tencent.yiya.YiyaPage.started;
import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The assistant's scenes of movies, video, TV, novels, trains, encyclopedia, recipes, history and news. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDexFile.class)
public class YiyaMediaInfoTest {

	/**
	 * Native graphics rasterizes drawing into the Bitmap, so real pixels can be sampled from it.
	 */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void moviesAreListedByTabAndAMovieShowsItsDetailAndCinemas() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "What movies are showing");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("2 movies are showing now and 1 coming soon."));
		ListView list = (ListView) content.findViewById(R.id.movie_list);
		assertEquals(2, list.getAdapter().getCount());
		// the posters come from the server: the first movie's is red (a busy machine may take a while)
		int poster = 0;
		for (int tries = 0; tries < 20 && !isRed(poster); tries++) {
			Start.settle();
			View item = row(list, 0);
			android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(item.getWidth(), item.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
			item.draw(new android.graphics.Canvas(drawn));
			// The pixel is taken at the poster's centre, horizontally at the left padding plus
			// half the poster width and vertically at the row's middle. For example, a padding of
			// 10 and a width of 120 give x = 70.
			poster = drawn.getPixel(item.getPaddingLeft() + item.getResources().getDimensionPixelSize(R.dimen.movie_poster_width) / 2, item.getHeight() / 2);
		}
		// The sampled colour is shown in hex if the check fails.
		assertTrue(Integer.toHexString(poster), isRed(poster));
		// each showing movie's score reads as the server gave it
		String first = drawnTexts(row(list, 0));
		String second = drawnTexts(row(list, 1));
		// The ';' on both sides requires each score to be drawn as a whole string of its own.
		assertTrue(first, first.contains(";8.6 points;"));
		assertTrue(second, second.contains(";7.9 points;"));

		content.findViewById(R.id.movie_tab_will).performClick();
		// The coming tab switches the same list's adapter to its single movie.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("The Moon Sea", ((TIRI.MovieInfo) list.getAdapter().getItem(0)).stMovieIntro.sMovieName);
		content.findViewById(R.id.movie_tab_now).performClick();

		// a tap on a movie shows its detail under it
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.movie_list_item).performClick();
		assertTrue(row.findViewById(R.id.movie_detail_draw) != null);

		// its tickets: the cinemas showing it
		row.findViewById(R.id.movieTheatreEntry).performClick();
		Start.settle();
		// The cinema screen's list is the newest theatre_list in the window, so last() picks it
		// over any older card that has the same id.
		ListView cinemas = (ListView) last(yiya.getWindow().getDecorView(), R.id.theatre_list);
		assertEquals(2, cinemas.getAdapter().getCount());
		assertEquals("Riverside Cinema", ((TIRI.CinemaInfo) cinemas.getAdapter().getItem(1)).sName);
		yiya.onBackPressed();
		Start.settle();

		ask(yiya, "Which cinemas show Lost in the Stars");
		assertTrue(texts(content).contains("Lost in the Stars is showing at 1 cinema."));
		cinemas = (ListView) last(content, R.id.theatre_list);
		View cinema = cinemas.getAdapter().getView(0, null, cinemas);
		String shown = texts(cinema);
		assertTrue(shown, shown.contains("Star Cinema\nFrom \uffe545\n"));
		assertTrue(shown, shown.contains("Next showing: 20:10"));
		// a tap on its phone calls the number's first part
		cinema.findViewById(R.id.theatre_telephone).performClick();
		Intent call = started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Star Cinema's phone is listed elsewhere as "010-12345678 ext 2". The call drops the dash
		// and the extension, leaving tel:01012345678.
		assertEquals("tel:01012345678", call.getDataString());
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void aComingMovieShowsItsWholeName() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "What movies are showing");
		ListView list = (ListView) yiya.findViewById(R.id.content_layout).findViewById(R.id.movie_list);
		yiya.findViewById(R.id.movie_tab_will).performClick();
		// only the now tab cuts a long name; the coming tab draws it whole
		String drawn = drawnTexts(row(list, 0));
		assertTrue(drawn, drawn.contains(";The Moon Sea;"));
	}

	@Test
	public void moviesShowingAndVideosOfAnActorShareACard() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Movies and videos with Jackie Chan");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content), texts(content).contains("2 movies are showing now and 3 videos are with Jackie Chan online."));
		View card = content.findViewById(R.id.videoMovieComposeView);
		ListView list = (ListView) card.findViewById(R.id.movie_list);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(card).contains("Now showing"));

		// the videos' tab
		card.findViewById(R.id.movie_tab_will).performClick();
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Rush Hour", ((TIRI.VideoData) list.getAdapter().getItem(2)).sVideoName);
	}

	@Test
	public void nearbyCinemasAreListedAndOneShowsItsSchedule() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Cinemas near me");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content), texts(content).contains("2 cinemas are near you."));
		ListView list = (ListView) content.findViewById(R.id.cinemaSubList);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		String shown = texts(row);
		assertTrue(shown, shown.contains("Star Cinema\nFrom \uffe545\nAddress: 12 Park Road\nPhone: 010-12345678 ext 2"));

		// a tap on the cinema shows its schedule
		row.findViewById(R.id.cinemaItem).performClick();
		Start.settle();
		View decor = yiya.getWindow().getDecorView();
		// The cinema's schedule screen is the newest in the window, so last() finds its name and
		// its two schedule rows.
		assertEquals("Star Cinema", ((TextView) last(decor, R.id.bh)).getText().toString());
		assertEquals(2, ((ListView) last(decor, R.id.bg)).getAdapter().getCount());
		yiya.onBackPressed();
		Start.settle();

		// a tap on its address: no map app is installed, so the map page shows it
		row.findViewById(R.id.cinemaAddress).performClick();
		Start.settle();
		com.tencent.tencentmap.mapsdk.map.MapView map = (com.tencent.tencentmap.mapsdk.map.MapView) find(yiya.getWindow().getDecorView(),
				com.tencent.tencentmap.mapsdk.map.MapView.class);
		assertTrue(map != null);
		// The map centre is stored in millionths of a degree. Dividing by 1000 compares it to
		// three decimals, so 39904 stands for 39.904°.
		assertEquals(39904, map.getMapCenter().getLatitudeE6() / 1000);
		assertEquals(116407, map.getMapCenter().getLongitudeE6() / 1000);
		assertEquals(17, map.getZoomLevel());
	}

	@Test
	public void novelsAreListedAndOneOnTheShelfIsOpened() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Novels by Liu Cixin");
		View content = yiya.findViewById(R.id.content_layout);
		String shown = texts(content);
		assertTrue(shown, shown.contains("I found 4 novels by Liu Cixin."));
		ListView list = (ListView) content.findViewById(R.id.novel_list_view);
		assertEquals(4, list.getAdapter().getCount());
		shown = texts(list.getAdapter().getView(1, null, list));
		// The long title is cut and ends in "...".
		assertTrue(shown, shown.contains("The Dark..."));
		assertTrue(shown, shown.contains("Author: Liu Cixin"));

		// a tap on a row opens its book
		View row = list.getAdapter().getView(2, null, list);
		row.findViewById(R.id.ds).performClick();
		// The tap on position 2's row must open that book's address.
		assertEquals("http://books.example/deaths-end", started().getDataString());

		// one book on the shelf: opened at once
		ask(yiya, "Read the novel Fox Volant of the Snowy Mountain");
		assertTrue(texts(content).contains("Opening Fox Volant of the Snowy Mountain."));
		assertEquals("http://books.example/fox-volant", started().getDataString());
	}

	@Test
	public void tvListingsOfAProgrammeAndOfAChannelAreListed() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "When is Evening News on TV");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("3 showings of Evening News are coming up."));
		ListView list = (ListView) content.findViewById(R.id.tv_list_view);
		assertEquals(3, list.getAdapter().getCount());
		TIRI.YiyaTrailerInfo second = (TIRI.YiyaTrailerInfo) list.getAdapter().getItem(1);
		// The fields are joined with spaces so one assertion checks all four of them.
		assertEquals("2026-12-16 Wednesday 19:00 Channel One",
				second.sDate + " " + second.sWeekPrint + " " + second.sTime + " " + second.sChannel);

		ask(yiya, "What is on the Sports Channel on TV");
		assertTrue(texts(content).contains("One showing of Sports Channel is coming up."));
	}

	@Test
	public void videosOfAnActorAreListedShownInDetailAndPlayed() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Watch videos with Jackie Chan");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("Here are 3 videos with Jackie Chan."));
		ListView list = (ListView) content.findViewById(R.id.video_sub_list);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		String shown = texts(row);
		assertTrue(shown, shown.contains("Police Sto...\nStarring: Jac..."));

		// a tap on the row shows its detail under it; a second tap hides it
		row.findViewById(R.id.video_detail_toggle).performClick();
		assertTrue(row.findViewById(R.id.video_detail) != null);
		row.findViewById(R.id.video_detail_toggle).performClick();
		// The second tap removes the detail view from the row, so looking it up returns null.
		assertEquals(null, row.findViewById(R.id.video_detail));

		// Play opens the video
		row.findViewById(R.id.video_name).performClick();
		assertEquals("http://video.example/police-story", started().getDataString());

		ask(yiya, "I want to watch Nirvana in Fire");
		assertTrue(texts(content).contains("Here is Nirvana in Fire."));
		list = (ListView) last(content, R.id.video_sub_list);
		shown = texts(list.getAdapter().getView(0, null, list));
		assertTrue(shown, shown.contains("Nirvana in...\n54 episodes i..."));
	}

	@Test
	public void theNewsOfATopicOpensOnItsPage() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Any news about the snow");
		assertTrue(texts(yiya.findViewById(R.id.content_layout)).contains("Here is the news: First snow of the winter expected tonight."));
		Intent page = started();
		assertEquals(YiyaHotNewsActivity.class.getName(), page.getComponent().getClassName());

		// the page shows the story
		Activity news = Robolectric.buildActivity(YiyaHotNewsActivity.class, page).setup().get();
		String html = shadowOf((android.webkit.WebView) news.findViewById(R.id.content_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<h2>First snow of the winter expected tonight</h2>"));
		assertTrue(html, html.contains("Weather Desk 2026-12-15 07:10"));
		assertTrue(html, html.contains("five centimetres of snow"));
	}

	@Test
	public void trainsBetweenTwoCitiesAreListedAndATrainShowsItsStations() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Trains from Beijing to Shanghai");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("I found 5 trains from beijing to shanghai."));
		// the fast trains' tab is open first
		ListView list = (ListView) content.findViewById(R.id.train_list_view);
		// The fast tab holds 3 of the 5 trains, the special tab 1 and the other tab 1, which is
		// K47, giving 3 + 1 + 1 = 5.
		assertEquals(3, list.getAdapter().getCount());
		TIRI.TrainBetweenTwoStationInfoNode sleeper = (TIRI.TrainBetweenTwoStationInfoNode) list.getAdapter().getItem(2);
		assertEquals("D321 Beijing South 19:36 Shanghai Hongqiao 07:25 +1 day(s) 709 min", sleeper.sTrainName + " " + sleeper.sFromStation
				+ " " + sleeper.sDepartTime + " " + sleeper.sToStation + " " + sleeper.sArriveTime + " +" + sleeper.iDayOfArriveTime
				+ " day(s) " + sleeper.iJourneyTime + " min");
		content.findViewById(R.id.trainTabSpecial).performClick();
		assertEquals(1, list.getAdapter().getCount());
		content.findViewById(R.id.trainTabOther).performClick();
		assertEquals("K47", ((TIRI.TrainBetweenTwoStationInfoNode) list.getAdapter().getItem(0)).sTrainName);

		// a tap on a train opens its detail
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Start.settle();
		assertEquals("K47", ((TextView) yiya.findViewById(R.id.train_detail_train_name)).getText().toString());
		// its stations come from the server
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		ListView stops = (ListView) last(yiya.getWindow().getDecorView(), R.id.train_detail_list);
		assertEquals(4, stops.getAdapter().getCount());
		// Station names carry their order number in front, so the third stop reads "3.Nanjing".
		assertEquals("3.Nanjing", ((TIRI.CheciNodeInfo) stops.getAdapter().getItem(2)).sZhanming);
		yiya.findViewById(R.id.train_detail_back).performClick();
		Start.settle();

		ask(yiya, "Show me the stations of train G101");
		assertTrue(texts(content).contains("Train G101 runs from Beijing South to Shanghai Hongqiao, 4 stations."));
		ListView stations = (ListView) last(content, R.id.train_detail_list);
		assertEquals(4, stations.getAdapter().getCount());
		assertEquals("2.Jinan West", ((TIRI.CheciNodeInfo) stations.getAdapter().getItem(1)).sZhanming);
	}

	@Test
	public void eachTrainsCardBuysTicketsForItsOwnTrain() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Show me the stations of train G101");
		View content = yiya.findViewById(R.id.content_layout);
		// The G101 button is kept from the first card before a second card with the same ids is
		// added.
		View buyG101 = last(content, R.id.train_buy_ticket_btn);
		ask(yiya, "Show me the stations of train G105");
		assertTrue(texts(content).contains("Train G105 runs from Beijing South to Shanghai Hongqiao, 3 stations."));

		// the older card's button still buys tickets for its own train
		buyG101.performClick();
		assertEquals("http://tickets.example/buy?train=G101", started().getDataString());
	}

	@Test
	public void aRecipeIsShown() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "How to cook tomato and egg stir-fry");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("Here is how to make tomato and egg stir-fry."));
		View recipe = content.findViewById(R.id.recipe_content);
		assertTrue(recipe.isShown());
		// A positive height shows the recipe content was laid out with a visible size, not merely
		// added.
		assertTrue(recipe.getHeight() > 0);
	}

	@Test
	public void todayInHistoryListsTheDaysEventsAndTellsOne() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "What happened on December 15 in history");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("3 things happened on December 15."));
		ListView list = (ListView) content.findViewById(R.id.history_today_list);
		assertEquals(3, list.getAdapter().getCount());
		// The history adapter's items are the event strings themselves.
		assertEquals("1939 Gone with the Wind premieres", list.getAdapter().getItem(1));

		// a tap on an event tells its story
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Start.settle();
		// Two seconds on the main looper let the event's story appear before the window's texts
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		String shown = texts(yiya.getWindow().getDecorView());
		assertTrue(shown, shown.contains("The film Gone with the Wind had its premiere in Atlanta on 15 December 1939."));
	}

	@Test
	public void theEncyclopediaSaysWhoSomeoneWasAndOpensThePage() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Who was Li Bai");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("Li Bai (701-762) was a Chinese poet of the Tang dynasty"));
		content.findViewById(R.id.baike_content).performClick();
		assertEquals("http://wiki.example/li-bai", started().getDataString());
	}

	@Test
	public void aTrainNumberTheServerDoesNotKnowIsSaidSo() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "When does train Z999 leave");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("I found no train Z999."));
		// An unknown train gives only the reply text, with no train list card.
		assertEquals(null, content.findViewById(R.id.train_list_view));
	}

	@Test
	public void aNovelTheServerDoesNotKnowIsSaidSo() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Novel Unwritten Pages");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content).contains("I found no novel for \"Novel Unwritten Pages\"."));
		assertEquals(null, content.findViewById(R.id.novel_list_view));
	}

	/** The list's movie row at the position, laid out at 400 pixels wide. */
	private static View row(ListView list, int position) {
		View item = list.getAdapter().getView(position, null, list).findViewById(R.id.movie_list_item);
		// The row is measured at exactly 400 pixels wide and at its layout params' height.
		item.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(item.getLayoutParams().height, View.MeasureSpec.EXACTLY));
		// The layout gives the row a non-zero width and height, which createBitmap and draw need.
		item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
		return item;
	}

	/** The texts the view draws, each between two ';'. */
	private static String drawnTexts(View item) {
		// The builder starts with ';' and each string appends one after itself. For example,
		// drawing "A" then "B" gives ";A;B;".
		StringBuilder texts = new StringBuilder(";");
		item.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(item.getWidth(), item.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, android.graphics.Paint paint) {
				texts.append(text).append(';');
			}

			@Override
			public void drawText(String text, int start, int end, float x, float y, android.graphics.Paint paint) {
				// The range overload appends only the characters from start up to end.
				texts.append(text, start, end).append(';');
			}
		});
		return texts.toString();
	}

	/** The last (newest) view with this id under the view. */
	private static View last(View view, int id) {
		// The view counts as a match before its children are searched. Any later match in the
		// depth-first walk replaces an earlier one, so the last in tree order wins.
		View found = view.getId() == id ? view : null;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View inner = last(((ViewGroup) view).getChildAt(i), id);
			found = inner != null ? inner : found;
		}
		return found;
	}

	private static boolean isRed(int pixel) {
		// A pixel counts as red when its red channel is above 190 and its green and blue channels
		// are below 60. For example, 0xFFE02020 gives red 224 and green and blue 32, so it is red.
		return android.graphics.Color.red(pixel) > 190 && android.graphics.Color.green(pixel) < 60 && android.graphics.Color.blue(pixel) < 60;
	}
}
