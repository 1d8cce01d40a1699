package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.beautify.BeautifyLocalActivity;
import com.tencent.qlauncher.theme.apply.ThemeWallpaperUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The store's "My themes" lists the themes on the device: theme files on the card count, one
 * whose file changed since it was found is dropped, and a theme can be deleted.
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

		forestCell.performLongClick();
		OperateFolderTest.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete").performClick();
		Start.settle();
		HomeScreen.frames(local);
		assertEquals("Forest was deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(forest.exists());
		assertNull(findByDescription(root, "Forest"));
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
