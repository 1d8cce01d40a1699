package com.tencent.qlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.res.AssetManager;

import com.tencent.qlauncher.model.ItemInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A device maker's build carries its first desktop in assets/customized/launcher_layout.xml
 * (src/test/resources/vendor): the launcher lays it out on first start instead of sorting the apps.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomLayoutTest {

	/** Adds the maker's assets to the app's, as its build would hold them. */
	static void vendorAssets() throws Exception {
		File apk = File.createTempFile("vendor", ".apk");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
			out.putNextEntry(new ZipEntry("assets/customized/launcher_layout.xml"));
			out.write(Files.readAllBytes(new File("src/test/resources/vendor/assets/customized/launcher_layout.xml").toPath()));
			out.closeEntry();
		}
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(RuntimeEnvironment.getApplication().getAssets(), apk.getPath());
	}

	static ItemInfo item(Activity home, String title) {
		return (ItemInfo) HomeScreen.itemView(home, title).getTag();
	}

	@Test
	public void theMakersLayoutIsTheFirstDesktop() throws Exception {
		vendorAssets();
		for (String app : new String[] {"Mail", "Notes", "Sheets", "Camera", "Music", "Radio"}) {
			Start.install("com.example." + app.toLowerCase(), app);
		}
		Activity home = Start.startHome();
		assertEquals(Arrays.asList(0, 1, 1), Arrays.asList(item(home, "Mail").screen, item(home, "Mail").cellX, item(home, "Mail").cellY));
		assertEquals(Arrays.asList(0, 0, 1), Arrays.asList(item(home, "Clean up").screen, item(home, "Clean up").cellX, item(home, "Clean up").cellY));
		assertEquals(-101L, item(home, "Camera").container);
		assertEquals(Arrays.asList("Notes", "Sheets"), ClassifyTest.folder(home, "Office"));
		// the apps it doesn't place go to its folder for the rest; an app it names that isn't
		// installed is left out
		java.util.List<String> rest = ClassifyTest.folder(home, "More apps");
		java.util.Collections.sort(rest);
		assertEquals(Arrays.asList("Music", "Radio"), rest);
		assertNull(new LauncherDataStore().findByPackage("com.example.missing"));
	}
}
