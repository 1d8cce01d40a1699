/*
 * Checks the desktop's weather clock in three steps. Its rendered text must include the current
 * year. Dragging it down by its own height must move it to row 1 both in memory and in storage.
 * Dropping it on the delete target must remove it from the desktop and from storage.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.model.ItemInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	@Test
	public void theWeatherClockShowsOnTheDesktopMovesAndGoes() throws Exception {
		Activity home = Start.startHome();
		View clock = HomeScreen.itemView(home, "Weather clock");
		StringBuilder shown = new StringBuilder();
		// Start.print fills the builder from the clock's view tree; the year is formatted from
		// today's date, so the check holds in any year.
		Start.print(clock, shown, 0);
		assertTrue(shown.toString(), shown.toString().contains(new SimpleDateFormat("yyyy").format(new Date())));

		ItemInfo info = (ItemInfo) clock.getTag();
		// Drags with no target view, by exactly the clock's height; the row is then checked on the
		// ItemInfo tag and on the stored copy found by id.
		HomeScreen.drag(home, clock, null, clock.getHeight());
		assertEquals(1, info.cellY);
		assertEquals(1, HomeScreen.stored(info.id).cellY);

		// Looks the clock's view up again after the move instead of reusing the old reference,
		// then drops it on the delete target.
		HomeScreen.drag(home, HomeScreen.itemView(home, "Weather clock"), home.findViewById(R.id.delete_target), 0);
		assertFalse(HomeScreen.titles(home).contains("Weather clock"));
		assertEquals(null, HomeScreen.stored(info.id));
	}
}
