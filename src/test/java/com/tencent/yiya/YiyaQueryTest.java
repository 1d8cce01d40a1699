/*
 * Robolectric tests that drive the assistant the way a user would, and check what it shows, copies
 * and reads aloud. Each test first starts the home screen, then opens the assistant with
 * startAssistant. Typed questions go in through ask, and the answers are read back by joining the
 * texts under content_layout. After each step the test calls Start.settle and moves the main
 * looper's clock on, so background replies and delayed messages have landed before anything is
 * asserted. The two voice tests place the voice data file and install a fake microphone source
 * before the assistant starts listening.
 */
package com.tencent.yiya;

import static com.tencent.yiya.YiyaPage.ask;
import static com.tencent.yiya.YiyaPage.find;
import static com.tencent.yiya.YiyaPage.startAssistant;
import static com.tencent.yiya.YiyaPage.tapLink;
import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.iflytek.tts.TtsService.Tts;
import com.tencent.qlauncher.Start;
import com.tencent.tms.remote.wup.base.BaseWupManager;
import com.tencent.yiya.manager.YiyaConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDexFile.class)
public class YiyaQueryTest {

	@Test
	public void typedQueriesAreAnsweredAndShown() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		ask(yiya, "Hello");
		// The checks rely on texts putting a newline after each text, so a query followed by its
		// answer reads as "query\nanswer", and "Hello\n" matches the echoed query line.
		String shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("Hello\n"));
		assertTrue(shown, shown.contains("Hello! What can I do for you?"));
		// The expected suggestion keeps the fullwidth comma and full stop that the answer uses;
		// ASCII punctuation would not match.
		assertTrue(shown, shown.contains("You can also ask: What can you do，Tell me a joke。"));
		// the text box no longer says the assistant is thinking
		assertEquals("", String.valueOf(((EditText) yiya.findViewById(R.id.text_toolbar_input)).getHint()));

		// a long press on an answer opens its menu; Copy puts its words on the clipboard
		View answer = find(yiya.findViewById(R.id.content_layout), "Hello! What can I do for you?");
		answer.performLongClick();
		// getLatestPopupWindow returns the popup the application showed most recently, which here
		// is the menu the long press opened.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.speak_menu_copy).performClick();
		ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
		// The clipboard's first item holds the answer's words alone, without the query line above
		// it.
		assertEquals("Hello! What can I do for you?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// the menu's Help shows what can be said
		yiya.findViewById(R.id.side_button).performClick();
		yiya.findViewById(R.id.menu_help).performClick();
		Start.settle();
		// Picking Help also closes the settings menu, so the menu is GONE and not merely covered
		// by the help view.
		assertEquals(View.GONE, yiya.findViewById(R.id.setting_menu).getVisibility());
		assertTrue(yiya.findViewById(R.id.content_layout).findViewById(R.id.help_view).isShown());

		ask(yiya, "What is your name");
		shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("What is your name\nI am the voice assistant."));

		// a follow-up question is a link: tapped, it is asked
		tapLink(yiya.findViewById(R.id.content_layout), "Tell me a joke");
		// tapLink clicks the follow-up's link, and the follow-up is echoed as a query with its
		// answer under it.
		shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("Tell me a joke\nWhy did the phone wear glasses? It lost its contacts."));
	}

	@Test
	public void withoutNetworkTheQueryIsShownWithItsMessage() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		// With no active network info, the query is shown with the offline message in place of an
		// answer.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);

		ask(yiya, "Hello");
		String shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("Hello\n"));
		assertTrue(shown, shown.contains("No network connection"));
	}

	@Test
	public void aQueryTheServerDoesNotAnswerSaysSo() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		// The server property is saved and then pointed at port 1 on the loopback address, where
		// nothing answers. The finally block restores it even if ask throws, so later tests reach
		// the usual server.
		String server = System.getProperty(BaseWupManager.SERVER_PROPERTY);
		System.setProperty(BaseWupManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
		try {
			ask(yiya, "Hello");
		} finally {
			System.setProperty(BaseWupManager.SERVER_PROPERTY, server);
		}
		// This failure is reported only as a toast, so the check reads the latest toast and not
		// the conversation.
		assertEquals("The request failed, please try again", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecordedQueryIsAnsweredShownAndRead() throws Exception {
		Start.startHome();
		placeVoiceData();
		// the microphone hears 0.3 s of quiet, 1.2 s of speech, then quiet
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// at counts bytes across every call, so the speech window sits at a fixed place in the
			// stream and does not depend on how the reads split it into buffers.
			int at;

			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i + 1 < size; i += 2, at += 2) {
					// At 16 kHz and 2 bytes a sample, bytes 9600 to 48000 span 0.3 s to 1.5 s.
					// Inside that span, at / 2 is the sample number, and % 16 < 8 gives 8 samples
					// at +3000, then 8 at -3000, which is a 1000 Hz square wave. Outside the span
					// every sample is 0.
					int sample = at >= 9600 && at < 48000 ? (at / 2 % 16 < 8 ? 3000 : -3000) : 0;
					// Samples are written low byte first as 16-bit little-endian PCM; for example,
					// 3000 (0x0BB8) is written as 0xB8, then 0x0B.
					data[offset + i] = (byte) sample;
					data[offset + i + 1] = (byte) (sample >> 8);
				}
				try {
					Thread.sleep(size / 32); // 16 kHz, 2 bytes a sample: size / 32 ms
				} catch (InterruptedException e) {
					// An interrupt while pacing ends the read with zero bytes instead of throwing.
					return 0;
				}
				return size;
			}
		});
		Activity yiya = startAssistant();

		yiya.findViewById(R.id.voice_icon).performClick();
		// Three rounds of settling and advancing the clock 2 s give the recording, the request and
		// the delayed main-thread messages six simulated seconds to finish.
		for (int i = 0; i < 3; i++) {
			Start.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// 1.2 s of speech, as the detector cuts it
		Matcher answer = Pattern.compile("I heard 1\\.\\d seconds of speech but could not make out the words\\.")
				.matcher(texts(yiya.findViewById(R.id.content_layout)));
		// The pattern accepts any tenth after 1, because the detector's cut need not land on
		// exactly 1.2 s.
		assertTrue(answer.find());
		// Tts.spoken gathers the texts that were read aloud; the exact answer found above must be
		// among them.
		assertTrue(Tts.spoken.toString(), Tts.spoken.contains(answer.group()));

		// the menu's Settings: reading answers aloud can be turned off there
		yiya.findViewById(R.id.side_button).performClick();
		yiya.findViewById(R.id.menu_settings).performClick();
		Start.settle();
		yiya.findViewById(R.id.setting_tts_switch).performClick();
		// A single click turns reading aloud off, which shows the switch was on while the answer
		// above was read.
		assertEquals(false, YiyaConfigManager.isTtsSwitchOn());
	}

	@Test
	public void aTapBeforeAnythingIsSaidEndsListeningWithoutAQuery() throws Exception {
		Start.startHome();
		placeVoiceData();
		// the microphone hears only quiet
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				java.util.Arrays.fill(data, offset, offset + size, (byte) 0);
				try {
					Thread.sleep(size / 32);
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		Activity yiya = startAssistant();
		// The number of texts read so far is the baseline; listening that ends without a query
		// must add nothing to it.
		int spoken = Tts.spoken.size();

		yiya.findViewById(R.id.voice_icon).performClick();
		// Real time has to pass here, because the source paces its reads with Thread.sleep. About
		// a second of silence is read before the second tap ends listening.
		Thread.sleep(1000);
		Start.settle();
		yiya.findViewById(R.id.voice_icon).performClick();
		for (int i = 0; i < 3; i++) {
			Start.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		// no quiet is sent as speech, and the button is idle again
		assertEquals(Tts.spoken.toString(), spoken, Tts.spoken.size());
		// Once listening is idle, the wave view is INVISIBLE, not removed.
		assertEquals(View.INVISIBLE, yiya.findViewById(R.id.voice_wave).getVisibility());
	}

	/** The voice data is in place, as its download leaves it. */
	private static void placeVoiceData() throws Exception {
		File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "yiya/Resource.irf");
		// RandomAccessFile in "rw" mode creates the file but not its folders, so the yiya
		// directory is made first.
		voice.getParentFile().mkdirs();
		try (RandomAccessFile file = new RandomAccessFile(voice, "rw")) {
			// Only the length is set and no bytes are written, so the file matches in size alone.
			file.setLength(4569860);
		}
	}
}
