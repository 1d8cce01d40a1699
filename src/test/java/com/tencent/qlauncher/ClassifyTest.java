package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qlauncher.model.ItemInfo;
import com.tencent.qlauncher.model.ItemModelList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Apps that the server files under a category (stubs/server/data/app_categories.txt) go into its
 * folder: on first start by the server's desktop layout, later, once installed, by its answer for
 * the new app.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTest {

	static List<String> folder(Activity home, String title) {
		List<String> titles = new ArrayList<>();
		for (Object item : ((ItemModelList) HomeScreen.itemView(home, title).getTag()).items) {
			titles.add(String.valueOf(((ItemInfo) item).title));
		}
		return titles;
	}

	@Test
	public void theServerSortsAppsIntoCategoryFolders() throws Exception {
		Start.install("com.example.chess", "Chess");
		Start.install("com.example.cards", "Cards");
		Start.install("com.example.notes", "Notes");
		Activity home = Start.startHome();
		assertTrue(folder(home, "Games").containsAll(java.util.Arrays.asList("Chess", "Cards")));
		// an app the server doesn't know stays on the desktop, beside the launcher's own items
		assertEquals(-100L, ((ItemInfo) HomeScreen.itemView(home, "Notes").getTag()).container);
		assertTrue(HomeScreen.itemView(home, "Weather clock") != null && HomeScreen.itemView(home, "Clean up") != null);

		// new apps (sorting them is on by default) join their category's folder, or make it
		Start.install("com.example.puzzle", "Puzzle");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.puzzle");
		assertTrue(folder(home, "Games").contains("Puzzle"));
		Start.install("com.example.maps", "Maps");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.maps");
		assertEquals(java.util.Arrays.asList("Maps"), folder(home, "Travel"));
		// one the server doesn't know goes to "Other"; the same install told twice adds it once
		Start.install("com.example.radio", "Radio");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.radio");
		HomeScreen.packageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.radio");
		assertEquals(java.util.Arrays.asList("Radio"), folder(home, "Other"));
		assertEquals(1, java.util.Collections.frequency(HomeScreen.titles(home), "Radio"));
	}
}
