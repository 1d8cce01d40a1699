package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.launcher.R;

import java.io.File;
import java.io.FileWriter;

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

		// the search hands words over: the broadcasts show them in turn
		writeWords("weather today", "train tickets");
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			newWords();
			shown.append(bar.getText()).append(';');
		}
		assertEquals("train tickets;weather today;train tickets;weather today;", shown.toString());

		home.findViewById(R.id.search_bar_layout).performClick();
		Intent search = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.tms.search.activity.SearchMainActivity", search.getComponent().getClassName());
		assertEquals("weather today", search.getStringExtra("entry_extra_hotword"));
	}

	private static void newWords() throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.search.action.ACTION_HAVENEW_HOTWORD"));
		Start.settle();
	}

	private static void writeWords(String... words) throws Exception {
		StringBuilder xml = new StringBuilder("<hotwords>");
		for (String word : words) {
			xml.append("<words name=\"").append(word).append("\"/>");
		}
		try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "widgetword_file.xml"))) {
			out.write(xml.append("</hotwords>").toString());
		}
	}
}
