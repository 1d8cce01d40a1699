/*
 * Checks the unread counts shown on the phone and messaging icons. A fake provider under the "sms"
 * and "call_log" authorities answers each query with as many rows as its static counter holds. An
 * update resets the call counter, as if missed calls were marked seen. The test installs two apps
 * declared as handling dial and messaging, then changes the counters and sends the unread-changed
 * broadcast. After each broadcast it reads the icons' getMoreMsg, which shows a badge only once
 * that icon has been tapped.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.tencent.qlauncher.model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

	/** The phone's SMS inbox or call log as far as counting goes: so many matching rows. */
	public static class Rows extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instances, and the test sets the counts
		 * from outside. Both authorities use this one class, so they share these fields.
		 */
		static int sms;
		static int calls;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] {"_id"});
			// The authority picks the counter: "sms" uses sms, any other (here call_log) uses
			// calls. For example, sms = 3 gives rows with _id 3, 2, 1; only the row count matters.
			for (int i = "sms".equals(uri.getAuthority()) ? sms : calls; i > 0; i--) {
				c.addRow(new Object[] {i});
			}
			return c;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			// the missed calls are marked seen
			int seen = calls;
			// Any update zeroes calls, whatever its uri or selection, and reports how many rows
			// changed; the test reads calls == 0 as proof that the tap marked them seen.
			calls = 0;
			return seen;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Adds CATEGORY_DEFAULT because implicit intents passed to startActivity or resolveActivity
	 * carry that category and would not match the filter without it.
	 */
	private static void handles(String packageName, IntentFilter filter) {
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(new ComponentName(packageName, packageName + ".MainActivity"), filter);
	}

	private static void unreadChanged() throws Exception {
		// Settling after the broadcast lets the launcher's queries and icon updates finish before
		// any assert.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.mediatek.action.UNREAD_CHANGED"));
		Start.settle();
	}

	@Test
	public void missedCallsAndUnreadMessagesShowOnTheirIconsOnceTapped() throws Exception {
		// Both authorities are backed by the same Rows class.
		Robolectric.setupContentProvider(Rows.class, "sms");
		Robolectric.setupContentProvider(Rows.class, "call_log");
		Start.install("com.example.dialer", "Phone");
		handles("com.example.dialer", new IntentFilter(Intent.ACTION_DIAL));
		Start.install("com.example.sms", "Messages");
		IntentFilter messaging = new IntentFilter(Intent.ACTION_MAIN);
		messaging.addCategory(Intent.CATEGORY_APP_MESSAGING);
		handles("com.example.sms", messaging);
		Activity home = Start.startHome();
		AppItem phone = (AppItem) HomeScreen.itemView(home, "Phone").getTag();
		AppItem messages = (AppItem) HomeScreen.itemView(home, "Messages").getTag();

		// no badge before the icon was tapped once
		Rows.sms = 3;
		Rows.calls = 2;
		// The counts are non-zero, but neither icon has been tapped yet, so both badges stay null.
		unreadChanged();
		assertNull(messages.getMoreMsg());
		assertNull(phone.getMoreMsg());

		// tapping the phone marks its missed calls seen; a new one then shows
		HomeScreen.itemView(home, "Phone").performClick();
		Start.settle();
		// calls is 0 here only because the tap led to an update on the call log; the new count of
		// 1 then shows as "1".
		assertEquals(0, Rows.calls);
		Rows.calls = 1;
		unreadChanged();
		assertEquals("1", phone.getMoreMsg());
		assertNull(messages.getMoreMsg());

		HomeScreen.itemView(home, "Messages").performClick();
		Start.settle();
		unreadChanged();
		// The tap by itself shows nothing; the broadcast after it makes the launcher count again,
		// and the 3 messages set earlier appear.
		assertEquals("3", messages.getMoreMsg());

		// read messages clear the badge
		Rows.sms = 0;
		unreadChanged();
		// With no unread rows the badge is null, not "0".
		assertNull(messages.getMoreMsg());
	}
}
