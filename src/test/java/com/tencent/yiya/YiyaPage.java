package com.tencent.yiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** What the assistant's tests do on its page and read off it. */
public final class YiyaPage {
	private YiyaPage() {
	}

	private static ActivityController<? extends Activity> page;

	/** Starts the activity that the manifest names for the assistant's action. */
	public static Activity startAssistant() throws Exception {
		Intent intent = new Intent("com.tencent.qlauncher.action.ACTION_START_YIYA");
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		assertEquals(1, found.size());
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		page = Robolectric.buildActivity(type, intent).setup();
		Start.settle();
		return page.get();
	}

	/** Back on the page, and Android ends it (Robolectric only marks it finishing). */
	public static void close(Activity yiya) throws Exception {
		yiya.onBackPressed();
		page.pause().stop().destroy();
		Start.settle();
	}

	public static void ask(Activity yiya, String words) throws Exception {
		ask(yiya.getWindow().getDecorView(), words);
	}

	/** Types the words, sends them and settles. */
	public static void ask(View yiya, String words) throws Exception {
		((EditText) yiya.findViewById(R.id.text_toolbar_input)).setText(words);
		yiya.findViewById(R.id.text_toolbar_send_button).performClick();
		Start.settle();
		// what the assistant shows a second after the answer
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	/** Taps the link with these words in the bubbles under the view. */
	public static void tapLink(View view, String words) throws Exception {
		if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
			Spanned text = (Spanned) ((TextView) view).getText();
			for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
				if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(words)) {
					link.onClick(view);
					Start.settle();
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
					return;
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				tapLink(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}

	/** The activity that the assistant started last. */
	public static Intent started() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	/** The first text view that shows exactly these words. */
	public static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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

	/** The first view of this class under the view. */
	public static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static View find(View view, int id) {
		return view.findViewById(id);
	}

	public static void clickText(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			view.performClick();
			return;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			clickText(((ViewGroup) view).getChildAt(i), text);
		}
	}

	/** The list's texts, laid out so that its rows are there. */
	public static String rows(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 720, 1200);
		return texts(list);
	}

	public static View row(ListView list, String label) {
		rows(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(label + "\n")) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + label + " in " + texts(list));
	}

	/** The texts of the text views under the view, a line each. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}
}
