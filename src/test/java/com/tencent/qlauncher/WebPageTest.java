/*
 * Follows a hot word from the search screen to the web page screen, then checks how that screen
 * handles its intent. Each start request is taken from the shadow application and the next
 * activity is built from it by hand with Robolectric, so each intent's extras can be checked
 * before its screen exists. Page addresses are built from the qlauncher.wup.server system
 * property. The test also checks that a followed link survives a stop and restart, that an intent
 * without an address gives a toast, and that the in-app browser loads its "url" extra.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherNativeWebViewActivity;
import com.tencent.qrom.tms.webview.TMSWebViewActivity;
import com.tencent.tms.search.activity.SearchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	@Test
	public void aHotWordWithAPageOpensItOnThePageScreenAndThePageScreenWantsAnAddress() throws Exception {
		Activity home = Start.startHome();
		// Tapping the search bar only records a start request; the search activity is built from
		// that intent on the next line.
		home.findViewById(R.id.search_bar_layout).performClick();
		Application app = RuntimeEnvironment.getApplication();
		Activity search = Robolectric.buildActivity(SearchMainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		Start.settle();
		// Back is pressed on the search screen, and the hot cards are still read from the same
		// activity object afterwards.
		search.onBackPressed();
		Start.settle();

		// "news" links the server's news page: it opens on the page screen under its word
		TextView news = (TextView) ((ViewGroup) search.findViewById(R.id.search_hot_cards)).getChildAt(3);
		assertEquals("news", news.getText().toString());
		news.performClick();
		Intent open = shadowOf(app).getNextStartedActivity();
		// The expected address is the server property followed by "page/news.html"; the same base
		// is used for the followed link below.
		String url = System.getProperty("qlauncher.wup.server") + "page/news.html";
		assertEquals(url, open.getStringExtra(TMSWebViewActivity.WEBVIEW_OPEN_URL));
		assertEquals("news", open.getStringExtra(TMSWebViewActivity.WEBVIEW_SHARED_TITLE));
		Activity page = Robolectric.buildActivity(TMSWebViewActivity.class, open).setup().get();
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());

		// a link followed in the page is still shown after a trip to another screen
		ActivityController<TMSWebViewActivity> shown = Robolectric.buildActivity(TMSWebViewActivity.class, open).setup();
		WebView web = (WebView) shown.get().findViewById(R.id.wv);
		String link = System.getProperty("qlauncher.wup.server") + "page/notes.html";
		// Hands the link to the page's WebViewClient as if the user had followed it in the page.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		// both pages in the history, as a WebView keeps them
		shadowOf(web).pushEntryToHistory(url);
		shadowOf(web).pushEntryToHistory(link);
		// Runs pause, stop, restart, start and resume; afterwards the page must not have gone back
		// in its history and must still show the followed link.
		shown.pause().stop().restart().start().resume();
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		assertEquals(link, web.getUrl());

		// without an address the page screen only says so
		Robolectric.buildActivity(TMSWebViewActivity.class, new Intent()).setup();
		assertEquals("No page to open", ShadowToast.getTextOfLatestToast());

		// the in-app browser shows the page that its intent names
		Activity browser = Robolectric.buildActivity(LauncherNativeWebViewActivity.class,
				new Intent().putExtra("url", url)).setup().get();
		// The browser's WebView is nested: the outer R.id.wv view holds search_webview_rlyout,
		// which holds another R.id.wv, and the URL is checked on that inner one.
		WebView inner = (WebView) ((ViewGroup) browser.findViewById(R.id.wv)).findViewById(R.id.search_webview_rlyout).findViewById(R.id.wv);
		assertEquals(url, shadowOf(inner).getLastLoadedUrl());
		// Back in the browser, after one loaded page, must finish the activity.
		browser.onBackPressed();
		assertTrue(browser.isFinishing());
	}
}
