package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.BeautifyLocalActivity;
import com.tencent.qlauncher.theme.apply.ThemeWallpaperUtil;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.theme.ui.ThemeDetailActivity;
import com.tencent.qlauncher.theme.ui.ThemeLocalThumbnailItemView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The store's "My themes" lists the themes on the device: theme files on the card count, one
 * whose file changed since it was found is dropped, only the theme in use is marked, the default
 * theme's cell puts it back, and a theme not in use can be deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeLocalTest {

	/** A theme file put in the theme folder, as one copied to the card. */
	static File copyTheme(String name, String as) throws Exception {
		File file = new File(ThemeWallpaperUtil.getThemeFileDir(RuntimeEnvironment.getApplication()), as);
		Files.copy(new File("stubs/server/data/themes", name).toPath(), file.toPath());
		return file;
	}

	@Test
	public void theLocalThemesAreListedAndOneIsDeleted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File forest = copyTheme("theme_1002.apk", "1002_1.apk");
		File pixel = copyTheme("theme_2001.apk", "2001_1.apk");
		Activity store = ThemeStoreTest.openStore();
		// Pixel's file changes after the launcher has found it: it no longer counts
		Files.write(pixel.toPath(), new byte[] {1, 2, 3}, StandardOpenOption.APPEND);
		store.findViewById(R.id.beautify_actionbar_link).performClick();
		Activity local = ThemeStoreTest.open(BeautifyLocalActivity.class);
		View root = local.getWindow().getDecorView();
		View forestCell = findByDescription(root, "Forest");
		assertNotNull(forestCell);
		assertNull(findByDescription(root, "Pixel"));
		assertFalse(pixel.exists());

		// Forest applied: only it is in use; the default theme's cell (no name) asks, and OK puts
		// the default theme back on the desktop
		forestCell.performClick();
		ThemeApplyTest.button(ThemeStoreTest.open(ThemeDetailActivity.class)).performClick();
		Start.settle();
		HomeScreen.frames(local);
		assertEquals(Arrays.asList("Forest"), inUse(root));
		for (ThemeLocalThumbnailItemView cell : cells(root)) {
			if (cell.getContentDescription() == null) {
				cell.performClick();
			}
		}
		OperateFolderTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
		HomeScreen.toHome(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(ThemeConstants.DEFAULT_THEME_ID, ThemeManager.getInstance().getCurrentThemeId());
		HomeScreen.frames(local);
		assertEquals(Arrays.asList("null"), inUse(root));

		forestCell = findByDescription(root, "Forest");
		forestCell.performLongClick();
		OperateFolderTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
		Start.settle();
		HomeScreen.frames(local);
		assertEquals("Forest was deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(forest.exists());
		assertNull(findByDescription(root, "Forest"));
	}

	static List<ThemeLocalThumbnailItemView> cells(View v) {
		List<ThemeLocalThumbnailItemView> found = new ArrayList<ThemeLocalThumbnailItemView>();
		if (v instanceof ThemeLocalThumbnailItemView && v.isShown()) {
			found.add((ThemeLocalThumbnailItemView) v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found.addAll(cells(((ViewGroup) v).getChildAt(i)));
		}
		return found;
	}

	/** The names of the cells that show "In use" ("null" for the default theme, which has none). */
	static List<String> inUse(View root) {
		List<String> names = new ArrayList<String>();
		for (ThemeLocalThumbnailItemView cell : cells(root)) {
			if (((View) cell.getTag(R.id.theme_thumbnail_flag_view)).getVisibility() == View.VISIBLE) {
				names.add(String.valueOf(cell.getContentDescription()));
			}
		}
		return names;
	}

	static View findByDescription(View v, String description) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		v.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		for (View f : found) {
			if (f.isShown()) {
				return f;
			}
		}
		return null;
	}
}
