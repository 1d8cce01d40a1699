/*
 * Follows a web page into the web view activity, either from a search hot card or from a
 * hand-built intent. It then opens the page's share popup and checks which share rows show and
 * what each tap sends. Each row tap starts SharedActivity, which share() builds so its code runs;
 * whatever that activity starts, or fails to start, is popped with next(). rowStates turns the six
 * rows' visibility into one string, so a single assertion covers the popup layout.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;
import com.tencent.qrom.tms.shared.SharedActivity;
import com.tencent.qrom.tms.webview.TMSWebViewActivity;
import com.tencent.tms.search.activity.SearchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void aSearchedPageIsSharedToQqButNotToWeChatWithoutAPicture() throws Exception {
		// Both target packages are installed before the home screen starts, so the popup offers
		// their rows.
		Start.install("com.tencent.mobileqq", "QQ");
		Start.install("com.tencent.mm", "WeChat");
		Activity home = Start.startHome();
		home.findViewById(R.id.search_bar_layout).performClick();
		// The search screen is built from the intent the bar tap recorded; the fourth child of its
		// hot-card container is then tapped to open a page.
		Activity search = Robolectric.buildActivity(SearchMainActivity.class, next()).setup().get();
		Start.settle();
		search.onBackPressed();
		Start.settle();
		((ViewGroup) search.findViewById(R.id.search_hot_cards)).getChildAt(3).performClick();
		Activity page = Robolectric.buildActivity(TMSWebViewActivity.class, next()).setup().get();

		// both apps installed: their four rows, no browser or copy rows
		View rows = openShare(page);
		assertEquals("VISIBLE VISIBLE VISIBLE VISIBLE GONE GONE", rowStates(rows));

		rows.findViewById(R.id.webview_shareqq_img).performClick();
		share();
		Intent qq = next();
		assertEquals("com.tencent.mobileqq", qq.getPackage());
		assertEquals("news", qq.getStringExtra("title"));
		// The expected link is the server base URL from the system property that startHome set,
		// plus the page path.
		assertEquals(System.getProperty("qlauncher.wup.server") + "page/news.html", qq.getStringExtra("targetUrl"));

		// the page came without a picture: WeChat gets nothing and the share screen closes
		openShare(page).findViewById(R.id.webview_shareweixin_img).performClick();
		// Without a picture, the SharedActivity built for this row finishes at once, and next()
		// returns null because nothing else was started.
		assertTrue(share().isFinishing());
		assertNull(next());
	}

	@Test
	public void aPageWithAPictureGoesToWeChatMomentsAndWithoutTheAppsItsLinkIsCopied() throws Exception {
		Start.startHome();
		String url = System.getProperty("qlauncher.wup.server") + "page/news.html";
		// The page intent is built by hand with a URL, a title and a picture URL, so this page has
		// a picture.
		Intent open = new Intent().putExtra(TMSWebViewActivity.WEBVIEW_OPEN_URL, url)
				.putExtra(TMSWebViewActivity.WEBVIEW_SHARED_TITLE, "News")
				.putExtra(TMSWebViewActivity.WEBVIEW_IMAGE_URL, System.getProperty("qlauncher.wup.server") + "page/news.png");
		Activity page = Robolectric.buildActivity(TMSWebViewActivity.class, open).setup().get();
		View rows = openShare(page);
		// Neither target package is installed in this test, so only the last two rows show.
		assertEquals("GONE GONE GONE GONE VISIBLE VISIBLE", rowStates(rows));
		rows.findViewById(R.id.webview_sharecopy_img).performClick();
		ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		// The copy row puts the page URL into the clipboard as the first item of the primary clip.
		assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());

		Start.install("com.tencent.mm", "WeChat");
		// A new page activity is built from the same intent after the install rather than reusing
		// the first one.
		page = Robolectric.buildActivity(TMSWebViewActivity.class, open).setup().get();
		openShare(page).findViewById(R.id.webview_sharewfrends_img).performClick();
		share();
		// Settling lets work that SharedActivity started off the main thread post back before its
		// outgoing intent is popped.
		Start.settle();
		Intent wx = next();
		assertEquals("com.tencent.mm", wx.getPackage());
		assertEquals(url, wx.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(1, wx.getIntExtra("wx_scene", -1));
		assertNotNull(wx.getByteArrayExtra("wx_thumb"));
	}

	/**
	 * Pops the oldest activity start recorded on the application shadow, or returns null when none
	 * remain.
	 */
	private static Intent next() {
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static View openShare(Activity page) {
		page.findViewById(R.id.webview_share_img).performClick();
		// The share button shows a popup window; the content view of the most recently shown popup
		// holds the rows.
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static Activity share() {
		Intent intent = next();
		assertEquals(SharedActivity.class.getName(), intent.getComponent().getClassName());
		// setup runs the activity's create and resume callbacks, which is where it handles the
		// share intent.
		return Robolectric.buildActivity(SharedActivity.class, intent).setup().get();
	}

	/**
	 * Reads the six rows in a fixed order and joins them with single spaces; anything not VISIBLE,
	 * INVISIBLE included, is written as GONE.
	 */
	private static String rowStates(View rows) {
		int[] ids = { R.id.webview_shareqq_lyout, R.id.webview_shareqzone_lyout, R.id.webview_sharewexin_lyout,
				R.id.webview_sharewfrends_lyout, R.id.webview_shareopen_lyout, R.id.webview_sharecopy_lyout };
		StringBuilder out = new StringBuilder();
		for (int id : ids) {
			out.append(out.length() > 0 ? " " : "").append(rows.findViewById(id).getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE");
		}
		return out.toString();
	}
}
