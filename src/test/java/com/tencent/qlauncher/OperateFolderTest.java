package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.operate.js.OptWebViewActivity;
import com.tencent.qlauncher.operate.view.OptToastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The operate folder laid out on first start ("Picks", folder 33990 of the shipped operate files)
 * shows a recommendation area under its apps: its messages come from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OperateFolderTest {

	/** The device is on Wi-Fi, where the launcher checks its operate messages as it starts. */
	static void wifi() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	static TextView text(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView found = text(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Expands the open folder and pulls its column up past the end, as a finger does. */
	static void pullToRefresh(Activity home) throws Exception {
		View root = home.getWindow().getDecorView();
		View scroll = home.findViewById(R.id.osv);
		scroll.performClick();
		Start.settle();
		int[] at = new int[2];
		scroll.getLocationInWindow(at);
		float x = at[0] + scroll.getWidth() / 2f, y = at[1] + scroll.getHeight() - 5;
		HomeScreen.touch(root, MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= 10; i++) {
			HomeScreen.touch(root, MotionEvent.ACTION_MOVE, x, y - 60 * i);
		}
		HomeScreen.touch(root, MotionEvent.ACTION_UP, x, y - 600);
		Start.settle();
		HomeScreen.frames(home);
	}

	/** Taps the icon of the recommendation with the title. */
	static void tapRecommendation(Activity home, String title) {
		ViewGroup cell = (ViewGroup) text(home.getWindow().getDecorView(), title).getParent();
		cell.getChildAt(0).performClick();
	}

	@Test
	public void theRecommendationsComeFromTheServerAndRunTheirActions() throws Exception {
		wifi();
		Start.install("com.example.notes", "Notes");
		Activity home = Start.startHome();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		HomeScreen.itemView(home, "Picks").performClick();
		Start.settle();
		View root = home.getWindow().getDecorView();
		// checked on start: the folder's first message joins its apps; the area's title strip
		// reminds of a recommendation (red-dotted first), which a tap there confirms
		assertTrue(HomeScreen.itemView(home, "More picks") != null);
		assertTrue(text(root, "Picks for you") != null && text(root, "Notes") != null);
		home.findViewById(R.id.layoutTitle).performClick();
		assertEquals("com.example.notes", app.getNextStartedActivity().getComponent().getPackageName());

		pullToRefresh(home);
		// all five show, the second row's too
		for (String title : new String[] {"Notes", "Travel guide", "Chess", "Recipes", "Radio shows"}) {
			assertTrue(title, text(root, title) != null);
		}
		assertTrue(OptToastManager.isShowing());

		tapRecommendation(home, "Travel guide");
		Intent web = app.getNextStartedActivity();
		assertEquals(OptWebViewActivity.class.getName(), web.getComponent().getClassName());
		// the app of this one is not installed: nothing starts
		tapRecommendation(home, "Chess");
		assertNull(app.getNextStartedActivity());
		tapRecommendation(home, "Radio shows");
		assertEquals(OptWebViewActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

		// the toast that ended the refresh leads to the store's web page
		app.getLatestPopupWindow().getContentView().findViewById(R.id.tvToast).performClick();
		assertEquals(OptWebViewActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
		assertFalse(OptToastManager.isShowing());
		// a tap on the content closes the folder, which says so after a confirmed recommendation
		home.findViewById(R.id.osv).performClick();
		HomeScreen.frames(home);
		boolean closed = false;
		for (Intent sent : app.getBroadcastIntents()) {
			closed |= "com.tencent.qlauncher.ACTION_FOLDER_CLOSED".equals(sent.getAction());
		}
		assertTrue(closed);
	}
}
