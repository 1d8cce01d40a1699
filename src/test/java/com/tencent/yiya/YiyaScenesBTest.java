package com.tencent.yiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;
import com.tencent.yiya.view.WeatherView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The weather, restaurant and map scenes, each asked by a typed query. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDexFile.class)
public class YiyaScenesBTest {

	@Test
	public void weatherShowsItsCardOrThePlacesToPick() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "What is the weather in Shanghai tomorrow");
		String shown = texts(content);
		assertTrue(shown, shown.contains("Shanghai tomorrow: Cloudy, 5 to 11 degrees."));
		WeatherView card = (WeatherView) find(content, WeatherView.class);
		assertNotNull(card);
		assertTrue(card.getLayoutParams().height > 0);

		// two places of that name: the picker lists them
		ask(yiya, "weather in Springfield");
		shown = texts(content);
		assertTrue(shown, shown.contains("There are 2 places called Springfield. Which one do you mean?"));
		assertTrue(shown, shown.contains("Illinois, Springfield (Sangamon)\n"));
		assertTrue(shown, shown.contains("Missouri, Springfield (Greene)\n"));
	}

	@Test
	public void aCityWithNoWeatherSaysSo() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();
		yiya.findViewById(R.id.bottom_button).performClick();
		ViewGroup content = yiya.findViewById(R.id.content_layout);

		ask(yiya, "weather in Atlantis");
		String shown = texts(content);
		assertTrue(shown, shown.contains("Sorry, I have no weather for Atlantis."));
		assertNull(find(content, WeatherView.class));
	}

	/** Starts the activity that the manifest names for the assistant's action. */
	private static Activity startAssistant() throws Exception {
		Intent intent = new Intent("com.tencent.qlauncher.action.ACTION_START_YIYA");
		intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
		assertEquals(1, found.size());
		Class<? extends Activity> type = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		Start.settle();
		return activity;
	}

	private static void ask(Activity yiya, String words) throws Exception {
		((EditText) yiya.findViewById(R.id.text_toolbar_input)).setText(words);
		yiya.findViewById(R.id.text_toolbar_send_button).performClick();
		Start.settle();
		// what the scenes show shortly after the answer
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static View find(View view, Class<?> type) {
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

	private static String texts(View view) {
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
