/*
 * Robolectric tests that open the assistant, type queries into its text box through YiyaPage.ask,
 * and check the texts, links and started activities they produce. They cover writing and sending a
 * text message, store search and download, web and browser search, phone settings and the opening
 * greetings. A ContentProvider registered under the contacts authority supplies a fixed contact
 * list, and a @Before step clears one field of the per-process holder so that each test starts
 * from its own settings. Helpers at the end walk the view tree to find text views by exact or
 * partial text and to collect views by id. send() finishes a message's round trip by replaying the
 * message's sent intent as a successful ordered broadcast.
 */
package com.tencent.yiya;

import static com.tencent.yiya.YiyaPage.ask;
import static com.tencent.yiya.YiyaPage.startAssistant;
import static com.tencent.yiya.YiyaPage.started;
import static com.tencent.yiya.YiyaPage.tapLink;
import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The assistant's scenes of messages, apps and search (SMS, apps and links, settings, web search, greetings), asked by typed queries. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDexFile.class, ShadowPinYinMatchManager.class})
public class YiyaMessageAppSearchTest {

	/** The phone's contacts: name and number (the first one saved with a number only). */
	public static class Contacts extends ContentProvider {
		/**
		 * Each row holds a name, then a number, and the first row's name is null. Only "Tom" is
		 * held by more than one row (Tom Baker and Tom Hill), which is what the "Which Tom" case
		 * relies on.
		 */
		static final String[][] PEOPLE = {{null, "5550100"}, {"Anna", "5550101"}, {"Tom Baker", "5550102"}, {"Tom Hill", "5550103"}};

		public boolean onCreate() {
			return true;
		}

		/**
		 * Every row is returned whatever the uri, selection or order, so any filtering by name
		 * happens in the assistant's code. The caller's projection must have exactly two columns
		 * (name, then number), or MatrixCursor.addRow throws.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] person : PEOPLE) {
				cursor.addRow(new Object[] {person[0], person[1]});
			}
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		/**
		 * Writes change nothing: insert returns null, and delete and update report zero rows.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The assistant's holder is one per process and keeps the settings of the app it first saw;
	 * each test here starts as a fresh install does, with the settings of its own app.
	 */
	@Before
	public void freshInstall() throws Exception {
		// getDeclaredField throws NoSuchFieldException if the field is renamed, which fails every
		// test here before it runs; setAccessible is needed because the field is not public.
		java.lang.reflect.Field config = com.tencent.yiya.manager.AppContextHolder.class.getDeclaredField("configManager");
		config.setAccessible(true);
		config.set(com.tencent.yiya.manager.AppContextHolder.getInstance(), null);
	}

	@Test
	public void aMessageIsWrittenToAContactAndSent() throws Exception {
		Start.startHome();
		// The provider is registered before the assistant opens, so its contact lookup reaches
		// these rows.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity yiya = startAssistant();
		// The bottom button opens the text box; without it ask cannot find text_toolbar_input and
		// fails with a NullPointerException.
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Send a message to Anna saying see you at six");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content), texts(content).contains("Here is your message to Anna. Tap Send to send it."));
		EditText editor = (EditText) content.findViewById(R.id.sms_content);
		assertEquals("see you at six\u3002", editor.getText().toString());

		send(yiya);
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("5550101", sent.getDestinationAddress());
		assertEquals("see you at six\u3002", sent.getText());
		assertTrue(texts(content), texts(content).contains("The message was sent."));
		// The toast appears only after send() replays the successful sent broadcast.
		assertEquals("Message sent", ShadowToast.getTextOfLatestToast());

		// several contacts hold the name: they are listed, and the one tapped gets the message
		ask(yiya, "Text Tom saying running late");
		assertTrue(texts(content), texts(content).contains("Which Tom do you mean?"));
		// The local find matches on contained text, so it lands on the label inside the row; the
		// loop below climbs to the match_item row, which takes the click, and assumes such an
		// ancestor exists.
		View hill = find(content, "Tom Hill");
		assertNotNull(texts(content), hill);
		while (hill.getId() != R.id.match_item) {
			hill = (View) hill.getParent();
		}
		hill.performClick();
		Start.settle();
		send(yiya);
		sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Tom Hill's number, not Tom Baker's, shows that the tapped row chose the recipient.
		assertEquals("5550103", sent.getDestinationAddress());
		assertEquals("running late\u3002", sent.getText());
	}

	@Test
	public void anotherWayOfSayingAMessageStartsAtItsSecondWording() throws Exception {
		Start.startHome();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		View content = yiya.findViewById(R.id.content_layout);

		// A "|" splits the body into wordings, and the editor starts with the first.
		ask(yiya, "Send a message to Anna saying see you|bye");
		EditText editor = (EditText) content.findViewById(R.id.sms_content);
		assertEquals("see you", editor.getText().toString());
		tapLinkIn(content, "Tap next to see another way of saying it.");
		assertEquals("bye", editor.getText().toString());
		// Cancel closes the editor, so the next message builds a fresh one, which is why the
		// editor is looked up again.
		content.findViewById(R.id.sms_cancel).performClick();
		Start.settle();

		// a new message's wordings are shown from the second on
		ask(yiya, "Send a message to Anna saying on my way|coming");
		editor = (EditText) content.findViewById(R.id.sms_content);
		assertEquals("on my way", editor.getText().toString());
		tapLinkIn(content, "Tap next to see another way of saying it.");
		assertEquals("coming", editor.getText().toString());
	}

	@Test
	public void aMessageToANameNotInTheContactsIsNotWritten() throws Exception {
		Start.startHome();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Send a message to Zed saying hi");
		View content = yiya.findViewById(R.id.content_layout);
		assertTrue(texts(content), texts(content).contains("There is no Zed in your contacts."));
		// No editor is built when the name matches no contact.
		assertEquals(null, content.findViewById(R.id.sms_content));
	}

	@Test
	public void aWebSearchListsThePagesFoundAndOpensOne() throws Exception {
		Activity yiya = startTyping();
		View content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "Search for chess rules");
		String shown = texts(content);
		assertTrue(shown, shown.contains("Here is what the web says about chess rules."));
		// texts() ends every text view with a newline, so title, summary and host of one result
		// appear as three consecutive lines.
		assertTrue(shown, shown.contains("Chess rules for beginners\nHow the pieces move, castling and check.\nchess.example.org"));
		assertTrue(shown, shown.contains("The history of chess"));
		assertTrue(shown, !shown.contains("Baking bread"));
		// The click goes to the searchItem row that holds the title, not to the title itself.
		row(find(content, "The history of chess"), R.id.searchItem).performClick();
		assertEquals("https://history.example.org/chess", started().getDataString());

		ask(yiya, "Look up bread");
		shown = texts(content);
		assertTrue(shown, shown.contains("Baking bread at home"));
		// Earlier answers stay in the content, so last() picks this search's "More results".
		last(content, "More results").performClick();
		assertEquals("https://search.example.com/search?q=bread", started().getDataString());
	}

	@Test
	public void aSiteIsOpenedAndABrowserSearchCancelled() throws Exception {
		Activity yiya = startTyping();
		View content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "Go to example.org");
		assertTrue(texts(content), texts(content).contains("Opening http://example.org. Tap Cancel to stay."));
		// find returns the first text view, in depth-first order, whose text contains "OK".
		find(content, "OK").performClick();
		assertEquals("http://example.org", started().getDataString());

		ask(yiya, "Search the browser for chess openings");
		assertTrue(texts(content), texts(content).contains("Searching the browser for chess openings."));
		// The site answer above also has a Cancel, so last() takes the one of the browser search.
		last(content, "Cancel").performClick();
		assertTrue(texts(content), texts(content).contains("The search was cancelled."));
		// started() already took the site's launch, so null here means the cancelled search
		// launched nothing.
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void anAppNotOnThePhoneIsFoundInTheStoreAndDownloaded() throws Exception {
		Activity yiya = startTyping();
		View content = yiya.findViewById(R.id.content_layout);

		// the phone has no such app: the assistant offers to find it in the store
		ask(yiya, "Open Chess Master");
		assertTrue(texts(content), texts(content).contains("There is no Chess Master on this phone."));
		tapLink(content, "find");
		assertTrue(texts(content), texts(content).contains("Here is what the store has for Chess Master."));
		List<View> actions = all(content, R.id.yiya_app_action);
		// One store result gives one action button.
		assertEquals(1, actions.size());

		// two apps hold the word: both are offered; one is downloaded and its download shown
		ask(yiya, "Download chess");
		assertTrue(texts(content), texts(content).contains("Here is what the store has for chess."));
		actions = all(content, R.id.yiya_app_action);
		// all() collects over the whole content, so the Chess Master answer's button counts too: 1
		// from that answer plus 2 for this one make 3, and index 2 is this answer's second app.
		assertEquals(3, actions.size());
		TextView download = (TextView) actions.get(2);
		assertEquals("Download", download.getText().toString());
		download.performClick();
		assertEquals("Downloading", download.getText().toString());
		// Once the download is running, a second tap opens the download manager for that task.
		download.performClick();
		Intent manager = started();
		assertEquals("com.tencent.qlauncher.engine.download.QubeDownloadManagerActivity", manager.getComponent().getClassName());
		// The task id kept in the button's tag must match the id handed to the manager.
		assertEquals(download.getTag(R.id.yiya_download_task_id), manager.getIntExtra("KEY_TASK_ID", -1));
	}

	@Test
	public void phoneSettingsAreSwitchedOnAndOff() throws Exception {
		Activity yiya = startTyping();
		View content = yiya.findViewById(R.id.content_layout);
		WifiManager wifi = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
		// Wifi starts off, so the first request takes the "on now" path.
		wifi.setWifiEnabled(false);

		ask(yiya, "Turn on wifi");
		assertTrue(texts(content), texts(content).contains("Wifi is on now."));
		assertTrue(wifi.isWifiEnabled());
		// A different spelling of the same setting reaches the "already on" answer.
		ask(yiya, "Turn on WiFi");
		assertTrue(texts(content), texts(content).contains("Wifi is already on."));

		ask(yiya, "Turn on vibrate mode");
		assertTrue(texts(content), texts(content).contains("Vibrate mode is on now."));
		AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		ask(yiya, "Turn off vibrate mode");
		assertTrue(texts(content), texts(content).contains("Vibrate mode is off now."));
		// Turning vibrate mode off returns the ringer to normal, not to silent.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		// a switch that the phone does not offer is left to the settings screen
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
		ask(yiya, "Turn on mobile data");
		assertTrue(texts(content), texts(content).contains("Please change it in the settings screen."));
	}

	@Test
	public void theAssistantGreetsWithWhatIsNewThenWithTheServersGreeting() throws Exception {
		Start.startHome();
		// first opening: what is new
		Activity yiya = startAssistant();
		View content = yiya.findViewById(R.id.content_layout);
		TextView tip = (TextView) content.findViewById(R.id.news_content_txt);
		assertEquals("You can now send a message by saying \"send a message to Anna saying see you soon\".", tip.getText().toString());

		// later openings: the greeting of the hour, with its link
		yiya.finish();
		yiya = startAssistant();
		content = yiya.findViewById(R.id.content_layout);
		String shown = texts(content);
		// (?s) lets "." cross the newlines that texts() puts between the lines.
		assertTrue(shown, shown.matches("(?s).*(Good morning!|Good afternoon!|Good evening!|It is late\\.).*"));
		// If no known story is shown, link returns null, nothing is tapped, and started() fails
		// its null check.
		tapLink(content, link(shown));
		assertTrue(started().getDataString().startsWith("https://story.example.org/"));
	}

	/** Taps Send in the message editor; the phone reports the message sent. */
	private static void send(Activity yiya) throws Exception {
		yiya.findViewById(R.id.content_layout).findViewById(R.id.sms_send).performClick();
		// The settle lets the click reach SmsManager before its last message is read.
		Start.settle();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// This replays the sent PendingIntent's saved intent with RESULT_OK, as if the phone had
		// reported success; the second settle lets the receiver run.
		Intent result = shadowOf(sent.getSentIntent()).getSavedIntent();
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(result, null, null, null, Activity.RESULT_OK, null, null);
		Start.settle();
	}

	/** Taps the link in the last bubble that shows these words. */
	private static void tapLinkIn(View content, String bubble) throws Exception {
		TextView view = (TextView) last(content, bubble);
		Spanned text = (Spanned) view.getText();
		// Only the bubble's first clickable span is tapped.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
		Start.settle();
		// Two seconds of main-looper time let delayed updates to the editor run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** The story of the greeting shown. */
	private static String link(String shown) {
		// Titles are checked in this order and the first one shown is returned.
		for (String story : new String[] {"The early bird", "The tortoise and the hare", "The moon and the well", "Why we dream"}) {
			if (shown.contains(story)) {
				return story;
			}
		}
		return null;
	}

	/** Starts the home screen and the assistant, and opens its text box. */
	private static Activity startTyping() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		return yiya;
	}

	/** The view with this id that holds the view. */
	private static View row(View view, int id) {
		// The view is returned once its own id matches. If no ancestor has the id, the climb fails
		// on a cast or a null.
		while (view.getId() != id) {
			view = (View) view.getParent();
		}
		return view;
	}

	// Pre-order walk that includes the view itself, so the list follows screen order.
	private static List<View> all(View view, int id) {
		List<View> found = new java.util.ArrayList<View>();
		if (view.getId() == id) {
			found.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			found.addAll(all(((ViewGroup) view).getChildAt(i), id));
		}
		return found;
	}

	/** The last text view that shows exactly these words. */
	private static View last(View view, String text) {
		View found = null;
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			found = view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View in = last(((ViewGroup) view).getChildAt(i), text);
			// A later match replaces an earlier one, so the last match in depth-first order wins.
			found = in != null ? in : found;
		}
		return found;
	}

	// Unlike YiyaPage.find, this matches on contained text; it returns the first hit in
	// depth-first order, or null.
	private static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
