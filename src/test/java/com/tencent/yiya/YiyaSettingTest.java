/*
 * Checks the assistant's help screens and one string helper. The first test goes through the
 * menu's Help card to the full help list. It checks that the list is made of ItemRowView rows,
 * that the last card is tall enough for its text, and that the back button removes the list. The
 * second test calls StringHelper.parseHashIntegers directly on three inputs.
 */
package com.tencent.yiya;

import static com.tencent.yiya.YiyaPage.startAssistant;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;
import com.tencent.qlauncher.Start;
import com.tencent.yiya.view.ItemRowView;
import com.tencent.yiya.utils.StringHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDexFile.class, ShadowBackPress.class})
public class YiyaSettingTest {

	@Test
	public void theHelpListShowsWhatCanBeAsked() throws Exception {
		Start.startHome();
		Activity yiya = startAssistant();

		// the menu's Help shows a card of what can be said; its "more" opens the help list
		yiya.findViewById(R.id.side_button).performClick();
		yiya.findViewById(R.id.menu_help).performClick();
		Start.settle();
		yiya.findViewById(R.id.help_more_button).performClick();
		Start.settle();
		// The view with id bT holds the help list; every one of its children must be an
		// ItemRowView, and there must be more than one.
		ViewGroup rows = (ViewGroup) yiya.findViewById(R.id.bT);
		assertTrue(rows.isShown());
		assertTrue(String.valueOf(rows.getChildCount()), rows.getChildCount() > 1);
		for (int i = 0; i < rows.getChildCount(); i++) {
			assertTrue(rows.getChildAt(i) instanceof ItemRowView);
		}
		// the last card (a header and five rows) is high enough for its six lines of text
		float text = yiya.getResources().getDimension(R.dimen.help_item_text_size);
		View tools = rows.getChildAt(rows.getChildCount() - 1);
		// The card is measured at exactly 720 px wide with no height limit, so its measured height
		// is the height its content asks for.
		tools.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
		// Six lines need at least six times the text size: with a 20 px text size, for example,
		// the card must measure at least 120 px.
		assertTrue(String.valueOf(tools.getMeasuredHeight()), tools.getMeasuredHeight() >= 6 * text);

		// its back button closes it
		yiya.findViewById(R.id.bt).performClick();
		Start.settle();
		// After back, bT is no longer in the view tree at all, not just hidden.
		assertEquals(null, yiya.findViewById(R.id.bT));
	}

	@Test
	public void theLoginLinkRangeIsReadFromNumbersAlone() throws Exception {
		// Only the numbers between # signs are kept. A leading non-numeric part such as "Log in"
		// is dropped, and "#" alone gives an empty array.
		assertArrayEquals(new int[] {3, 5}, StringHelper.parseHashIntegers("3#5"));
		assertArrayEquals(new int[] {3, 5}, StringHelper.parseHashIntegers("Log in#3#5"));
		assertArrayEquals(new int[0], StringHelper.parseHashIntegers("#"));
	}
}
