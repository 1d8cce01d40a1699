/*
 * Drives the home screen's search bar through the new-hot-words broadcast and checks what the bar
 * shows. Each step writes the XML word file in the app's files folder, or lets the app write it,
 * then sends the broadcast and waits on the main looper with Start.settle. The first test checks
 * the fallback text, alternation between two written words, and the extra a tap hands to the
 * search activity. The second lets the app fetch its own words after a screen-on, then checks that
 * a further broadcast moves to the next of eight words, wrapping at the end.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.widget.LauncherSearchWidget;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {

	@Test
	public void theSearchBarCyclesTheHotWordsThatTheSearchHandsOverAndATapSearchesTheShownOne() throws Exception {
		Activity home = Start.startHome();
		TextView bar = home.findViewById(R.id.search_bar);
		assertEquals("Search", bar.getText().toString());

		// a word file without words keeps the default text
		writeWords();
		newWords();
		assertEquals("Search", bar.getText().toString());

		// the search hands words over: the broadcasts show both in turn, whichever comes first
		writeWords("weather today", "train tickets");
		List<String> shown = new ArrayList<>();
		// Four broadcasts over two words, each differing from the one before, force an alternation
		// such as A B A B; which word comes first is left open.
		for (int i = 0; i < 4; i++) {
			newWords();
			shown.add(bar.getText().toString());
			if (i > 0) {
				// The message is the list shown so far, so a failure prints the whole sequence.
				assertNotEquals(shown.toString(), shown.get(i - 1), shown.get(i));
			}
		}
		// Set equality proves both written words appeared and no other text did.
		assertEquals(shown.toString(), new HashSet<>(Arrays.asList("weather today", "train tickets")), new HashSet<>(shown));

		// a tap searches the word on the bar
		home.findViewById(R.id.search_bar_layout).performClick();
		// getNextStartedActivity pops the oldest start recorded on the application shadow, here
		// the one the tap caused.
		Intent search = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.tms.search.activity.SearchMainActivity", search.getComponent().getClassName());
		// The extra must match the bar's text at the moment of the tap, whichever word that was.
		assertEquals(bar.getText().toString(), search.getStringExtra("entry_extra_hotword"));
	}

	@Test
	public void afterItsFirstSixteenSecondsTheBarAsksTheSearchForWordsAtTheNextScreenOn() throws Exception {
		// a launcher that has run before has its search preferences (on a first start, the flag
		// stored after sixteen seconds can race the file's first write)
		LauncherSearchWidget.getPrefs(RuntimeEnvironment.getApplication()).edit().putInt("KEY_CUR_WORD", 0).commit();
		Activity home = Start.startHome();
		TextView bar = home.findViewById(R.id.search_bar);
		// idleFor moves the main looper's clock forward sixteen seconds, so delayed posts due by
		// then run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		Start.settle();
		Application app = RuntimeEnvironment.getApplication();
		// Screen off, then screen on, so the bar sees a fresh screen-on after its first sixteen
		// seconds.
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Start.settle();
		// the search has handed the server's words over and the bar shows them in turn
		String words = new String(Files.readAllBytes(new File(app.getFilesDir(), "widgetword_file.xml").toPath()));
		List<String> names = new ArrayList<>();
		// Collects each quoted name attribute in document order, giving the list of words the bar
		// cycles through.
		for (Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(words); m.find(); ) {
			names.add(m.group(1));
		}
		int shown = names.indexOf(bar.getText().toString());
		assertTrue(bar.getText().toString(), names.size() == 8 && shown >= 0);
		newWords();
		// The expected word is the next one in file order, wrapping: if the bar showed index 7, it
		// now shows (7 + 1) % 8 = 0.
		assertEquals(names.get((shown + 1) % 8), bar.getText().toString());
	}

	/**
	 * Sends the new-words broadcast, then settles so the receiver's work and any posts back to the
	 * main thread complete before the bar is read.
	 */
	private static void newWords() throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.search.action.ACTION_HAVENEW_HOTWORD"));
		Start.settle();
	}

	/**
	 * Builds <hotwords> with one <words name="..."/> element per argument, inserted as given; with
	 * no arguments only the empty root is written.
	 */
	private static void writeWords(String... words) throws Exception {
		StringBuilder xml = new StringBuilder("<hotwords>");
		for (String word : words) {
			xml.append("<words name=\"").append(word).append("\"/>");
		}
		// try-with-resources closes the writer, so the whole file is on disk before the next
		// broadcast reads it.
		try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "widgetword_file.xml"))) {
			out.write(xml.append("</hotwords>").toString());
		}
	}
}
