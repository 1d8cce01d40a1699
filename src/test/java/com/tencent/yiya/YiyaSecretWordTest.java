package com.tencent.yiya;

import static com.tencent.yiya.YiyaPage.ask;
import static com.tencent.yiya.YiyaPage.clickText;
import static com.tencent.yiya.YiyaPage.row;
import static com.tencent.yiya.YiyaPage.rows;
import static com.tencent.yiya.YiyaPage.startAssistant;
import static com.tencent.yiya.YiyaPage.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDexFile.class, ShadowBackPress.class})
public class YiyaSecretWordTest {

	@Test
	public void secretWordsAreAddedListedChangedAndDeleted() throws Exception {
		Start.startHome();
		// the home screen has the device's GUID five seconds on; the secret words go by it
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Start.settle();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();

		// two secret words said to the assistant; after each the editor opens for another
		ask(yiya, "Add the secret word sesame for call mom");
		String shown = texts(yiya.findViewById(R.id.content_layout));
		assertTrue(shown, shown.contains("From now on \"sesame\" means \"call mom\""));
		assertTrue(yiya.findViewById(R.id.secret_word_confirm).isShown());
		back(yiya, R.id.title_bar_back);
		ask(yiya, "Add the secret word rocket for open the camera");
		back(yiya, R.id.title_bar_back);

		// the secret words screen (menu, Settings, Secret words) lists both from the server
		yiya.findViewById(R.id.side_button).performClick();
		yiya.findViewById(R.id.menu_settings).performClick();
		Start.settle();
		yiya.findViewById(R.id.setting_secret_word).performClick();
		Start.settle();
		ListView list = (ListView) yiya.findViewById(R.id.secret_word_list);
		String rows = rows(list);
		assertTrue(rows, rows.contains("sesame\ncall mom") && rows.contains("rocket\nopen the camera"));
		assertTrue(!yiya.findViewById(R.id.empty_view).isShown());

		// a tap changes a word's meaning
		View rocket = row(list, "rocket");
		list.performItemClick(rocket, list.getPositionForView(rocket), 0);
		Start.settle();
		((EditText) yiya.findViewById(R.id.real_word_input)).setText("take a photo");
		yiya.findViewById(R.id.secret_word_confirm).performClick();
		Start.settle();
		assertEquals("Secret word changed", ShadowToast.getTextOfLatestToast());
		Start.settle();
		rows = rows(list);
		assertTrue(rows, rows.contains("rocket\ntake a photo") && !rows.contains("open the camera"));

		// a long press deletes one, once confirmed
		View sesame = row(list, "sesame");
		int at = list.getPositionForView(sesame);
		list.getOnItemLongClickListener().onItemLongClick(list, sesame, at, list.getItemIdAtPosition(at));
		Dialog confirm = ShadowDialog.getLatestDialog();
		clickText(confirm.getWindow().getDecorView(), yiya.getString(R.string.dialog_confirm));
		Start.settle();
		rows = rows(list);
		assertTrue(rows, !rows.contains("sesame") && rows.contains("rocket"));

		// the list comes from the server: opened again it shows the same
		back(yiya, R.id.back_button);
		yiya.findViewById(R.id.setting_secret_word).performClick();
		Start.settle();
		list = (ListView) yiya.findViewById(R.id.secret_word_list);
		rows = rows(list);
		assertTrue(rows, !rows.contains("sesame") && rows.contains("rocket\ntake a photo"));
	}

	@Test
	public void aSecretWordThatWasNotHeardIsNotSent() throws Exception {
		Start.startHome();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		Start.settle();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.side_button).performClick();
		yiya.findViewById(R.id.menu_settings).performClick();
		Start.settle();
		yiya.findViewById(R.id.setting_secret_word).performClick();
		Start.settle();
		// the server's list (empty, unless another test left words there), or "No secret words"
		assertTrue(yiya.findViewById(R.id.empty_view).isShown() != yiya.findViewById(R.id.secret_word_list).isShown());
		yiya.findViewById(R.id.add_button).performClick();
		Start.settle();

		// the secret word is dictated: the server makes out no words here, so it says nothing was heard
		org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
			int at;

			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = 0; i + 1 < size; i += 2, at += 2) {
					int sample = at >= 9600 && at < 48000 ? (at / 2 % 16 < 8 ? 3000 : -3000) : 0;
					data[offset + i] = (byte) sample;
					data[offset + i + 1] = (byte) (sample >> 8);
				}
				try {
					Thread.sleep(size / 32); // 16 kHz, 2 bytes a sample: size / 32 ms
				} catch (InterruptedException e) {
					return 0;
				}
				return size;
			}
		});
		yiya.findViewById(R.id.secret_word_text).performClick();
		for (int i = 0; i < 3; i++) {
			Start.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		}
		assertEquals(yiya.getString(R.string.dictate_no_result), ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) yiya.findViewById(R.id.secret_word_text)).getText().toString());

		// the real word is typed (a tap on its box, then the words) but no secret word was heard
		yiya.findViewById(R.id.real_word_input).performClick();
		((EditText) yiya.findViewById(R.id.real_word_input)).setText("call mom");
		yiya.findViewById(R.id.secret_word_confirm).performClick();
		Start.settle();
		assertEquals(yiya.getString(R.string.secret_word_input_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(yiya.findViewById(R.id.secret_word_confirm).isShown());
	}

	/** A screen's back button, which closes it once the keyboard is down. */
	private static void back(Activity yiya, int button) throws Exception {
		View[] found = new View[1];
		View root = yiya.getWindow().getDecorView();
		findShown(root, button, found);
		found[0].performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Start.settle();
	}

	private static void findShown(View view, int id, View[] found) {
		if (view.getId() == id && view.isShown()) {
			found[0] = view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			findShown(((ViewGroup) view).getChildAt(i), id, found);
		}
	}
}
