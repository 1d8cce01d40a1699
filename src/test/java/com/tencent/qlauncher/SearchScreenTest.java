/*
 * Exercises the search activity that the home screen's search bar starts. The activity is built
 * from the intent recorded by the shadow application. Results are read from the shadow WebView's
 * last loaded URL and from the visible text of view trees. The page-to-launcher bridge is driven
 * by calling the WebChromeClient's onJsPrompt with a command name and a JSON body, and answers
 * come back as javascript: URLs loaded into the same WebView, so lastUrl gives both the page
 * address and the latest callback.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qrom.component.banner.BannerIndicator;
import com.tencent.tms.search.activity.SearchMainActivity;
import com.tencent.tms.search.ui.SearchAppCardViews;
import com.tencent.tms.search.ui.SearchWebviewFrame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {
	/**
	 * A searched word is appended URL-encoded, so train tickets becomes train%20tickets.
	 */
	private static final String ENGINE = "http://m.sogou.com/web/searchList.jsp?pid=YOUR_SOGOU_PID&keyword=";

	@Test
	public void theSearchBarOpensTheSearchWhichFindsAppsHotWordsAndPagesAndKeepsTheHistory() throws Exception {
		Start.install("com.example.notes", "Notes");
		Start.install("com.example.notepad", "Notepad");
		Start.install("com.example.camera", "Camera");
		Activity home = Start.startHome();
		home.findViewById(R.id.search_bar_layout).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Robolectric only records started activities, so the search activity is built by hand
		// from the intent the bar click produced.
		Activity search = Robolectric.buildActivity(SearchMainActivity.class, intent).setup().get();
		Start.settle();

		// the bar's word is searched at once with the chosen engine
		View page = search.findViewById(R.id.search_webview_frame);
		assertEquals(ENGINE + "Search", lastUrl(search));
		assertEquals(View.VISIBLE, page.getVisibility());

		// back: the server's hot words and recommended apps
		search.onBackPressed();
		Start.settle();
		assertEquals(View.GONE, page.getVisibility());
		// texts joins each visible TextView's text with a trailing ';', in view tree order.
		assertEquals("weather today;train tickets;movie times;news;maps;football scores;", texts(search.findViewById(R.id.search_hot_cards)));
		assertEquals("Apps of the day", ((TextView) search.findViewById(R.id.app_card_title)).getText().toString());
		// apps that arrive again still get one row of dots
		SearchAppCardViews cards = search.findViewById(R.id.search_app_cards);
		cards.loadCards();
		Start.settle();
		// Only direct children are counted, so a second set of dots added by the reload would make
		// this 2.
		int dots = 0;
		for (int i = 0; i < cards.getChildCount(); i++) {
			dots += cards.getChildAt(i) instanceof BannerIndicator ? 1 : 0;
		}
		assertEquals(1, dots);
		search.findViewById(R.id.search_refresh_button).performClick();
		// Advancing the main looper 100 ms lets the delayed refresh run; two new words lead, the
		// earlier ones shift along, and maps and football scores drop off the end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals("recipes;music charts;weather today;train tickets;movie times;news;", texts(search.findViewById(R.id.search_hot_cards)));

		// a typed word lists the matching apps and a web search; a tap opens the app
		EditText box = search.findViewById(R.id.search_input);
		box.setText("note");
		ViewGroup found = search.findViewById(R.id.search_suggestions_frame);
		// Both apps match note and Notepad is listed first, so child 1 is the Notes row, as the
		// started package confirms.
		assertEquals("Notepad;Notes;Search the web for \"note\";", texts(found));
		found.getChildAt(1).performClick();
		assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		// an emptied box brings the hot words back, and an empty search loads nothing
		box.setText("");
		assertEquals(View.GONE, found.getVisibility());
		assertEquals(View.VISIBLE, search.findViewById(R.id.search_wait_screen_frame).getVisibility());
		search.findViewById(R.id.search_button).performClick();
		Start.settle();
		assertEquals(View.GONE, page.getVisibility());

		// a hot word is searched; a tap on the empty box then shows the history, newest first
		((ViewGroup) search.findViewById(R.id.search_hot_cards)).getChildAt(3).performClick();
		assertEquals(ENGINE + "train%20tickets", lastUrl(search));
		search.onBackPressed();
		// Two back presses are needed before the box reads empty.
		search.onBackPressed();
		assertEquals("", box.getText().toString());
		box.performClick();
		// History lists train tickets, then the opened Notes app, then the first search word; the
		// empty search left no empty entry, which texts would show as a bare ';'.
		assertEquals("train tickets;Notes;Search;Clear history;", texts(search.findViewById(R.id.search_default_screen_frame)));
		search.onBackPressed();
		assertEquals(View.GONE, search.findViewById(R.id.search_default_screen_frame).getVisibility());
		search.onBackPressed();
		assertTrue(search.isFinishing());
		// The closing back presses started no other activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theResultPageAsksWhetherAnAppIsInstalledAndHearsBackThroughThemeCallback() throws Exception {
		Start.install("com.example.notes", "Notes");
		Activity home = Start.startHome();
		home.findViewById(R.id.search_bar_layout).performClick();
		Activity search = Robolectric.buildActivity(SearchMainActivity.class,
				shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		Start.settle();
		WebView web = ((SearchWebviewFrame) search.findViewById(R.id.search_webview_frame)).getWebView();
		WebChromeClient page = shadowOf(web).getWebChromeClient();
		// The first loaded URL serves as the page address passed with each prompt.
		String resultPage = lastUrl(search);

		// A command that is taken returns true, and its answer loads as themeCallback(callbackId,
		// second value, null), where the second value is 1 for an installed package and 0
		// otherwise.
		assertTrue(page.onJsPrompt(web, resultPage, "FolderOpt.isAppInstalled", "{\"callbackId\":7,\"packageName\":\"com.example.notes\"}", prompt()));
		Start.settle();
		assertEquals("javascript:themeCallback(7, 1,null)", lastUrl(search));
		page.onJsPrompt(web, resultPage, "FolderOpt.isAppInstalled", "{\"callbackId\":8,\"packageName\":\"com.example.none\"}", prompt());
		Start.settle();
		assertEquals("javascript:themeCallback(8, 0,null)", lastUrl(search));

		// a call without its callback id gets no answer; an unknown command isn't taken
		page.onJsPrompt(web, resultPage, "FolderOpt.isAppInstalled", "{\"packageName\":\"com.example.notes\"}", prompt());
		Start.settle();
		// The last URL is still callback 8's, so nothing was loaded for the call lacking
		// callbackId.
		assertEquals("javascript:themeCallback(8, 0,null)", lastUrl(search));
		assertFalse(page.onJsPrompt(web, resultPage, "FolderOpt.fly", "{}", prompt()));

		// the page downloads an app through the launcher's download manager, and asks how far it is
		String url = System.getProperty(com.tencent.tms.remote.wup.base.BaseWupManager.SERVER_PROPERTY) + "files/guide.txt";
		assertTrue(page.onJsPrompt(web, resultPage, "FolderOpt.download", "{\"callbackId\":9,\"url\":\"" + url + "\"}", prompt()));
		// Polls up to 100 times, 100 ms apart, about ten seconds in all, settling each time until
		// an updateProgress call reports 100.
		for (int i = 0; i < 100 && !lastUrl(search).contains(", 100,"); i++) {
			Thread.sleep(100);
			Start.settle();
		}
		assertTrue(lastUrl(search), lastUrl(search).startsWith("javascript:updateProgress(\"" + url + "\", 100,"));
		page.onJsPrompt(web, resultPage, "FolderOpt.getStatus", "{\"callbackId\":10,\"url\":\"" + url + "\",\"packageName\":\"com.example.guide\"}", prompt());
		Start.settle();
		// getStatus answers through themeCallback with 0 as the second value and a JSON body that
		// carries the progress.
		assertTrue(lastUrl(search), lastUrl(search).startsWith("javascript:themeCallback(10, 0,") && lastUrl(search).contains("\"progress\":100"));

		// a tap on the search box keeps the screen, one far below it closes it
		tap(search, 20);
		assertFalse(search.isFinishing());
		tap(search, 400);
		assertTrue(search.isFinishing());
	}

	/**
	 * A down and an up 50 ms apart at x 10, then the main looper is idled so posted click handling
	 * runs.
	 */
	private static void tap(Activity activity, int y) {
		View root = activity.getWindow().getDecorView();
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The answer object that the web view hands with a page's prompt. */
	private static JsPromptResult prompt() throws Exception {
		// JsPromptResult has no public constructor; a dynamic proxy implements its hidden
		// ResultReceiver interface, answering every call with null, and the constructor is opened
		// by reflection.
		Class<?> receiver = Class.forName("android.webkit.JsResult$ResultReceiver");
		Object r = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[] { receiver }, (p, m, a) -> null);
		Constructor<JsPromptResult> c = JsPromptResult.class.getDeclaredConstructor(receiver);
		c.setAccessible(true);
		return c.newInstance(r);
	}

	/**
	 * The shadow WebView records the URL of each loadUrl call, javascript: ones included.
	 */
	private static String lastUrl(Activity search) {
		WebView web = ((SearchWebviewFrame) search.findViewById(R.id.search_webview_frame)).getWebView();
		return shadowOf(web).getLastLoadedUrl();
	}

	/**
	 * Only a TextView's own visibility is checked: a hidden ViewGroup is still walked, so visible
	 * text inside it still counts.
	 */
	private static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.append(((TextView) view).getText()).append(';');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	@Test
	public void theAppCardMadeInCodeHoldsOneHeader() throws Exception {
		// Built straight from the application context rather than inflated in an activity; exactly
		// one child must carry the header id.
		SearchAppCardViews card = new SearchAppCardViews(RuntimeEnvironment.getApplication());
		int headers = 0;
		for (int i = 0; i < card.getChildCount(); i++) {
			headers += card.getChildAt(i).getId() == com.tencent.qrom.tms.R.id.app_card_header ? 1 : 0;
		}
		assertEquals(1, headers);
	}
}
