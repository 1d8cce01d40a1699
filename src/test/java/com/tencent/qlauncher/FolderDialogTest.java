/*
 * Once a pattern is set for the private folder, opening private apps from settings shows a dialog,
 * which the launcher UI keeps in its private folderPanel field. Cancelling must close that dialog,
 * leave no Folder view in the window and clear the field. The field is read by reflection, so
 * renaming it makes the lookup throw NoSuchFieldException.
 */
package com.tencent.qlauncher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.qlauncher.folder.Folder;
import com.tencent.qlauncher.home.Launcher;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.qube.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FolderDialogTest {

	/** The dialog the home screen keeps as its folder dialog. */
	private static Object folderDialog(Activity home) throws Exception {
		// LauncherUI is looked up by name because the field is private, and the value is read from
		// the launcher's own UI object.
		java.lang.reflect.Field f = Class.forName("com.tencent.qlauncher.home.LauncherUI").getDeclaredField("folderPanel");
		f.setAccessible(true);
		return f.get(((Launcher) home).getLauncherUI());
	}

	@Test
	public void theHomeScreenLetsThePatternDialogGoWhenItIsCancelled() throws Exception {
		Activity home = Start.startHome();
		// The password is stored encrypted with FileUtils.encrypt, in the form the prefs hold it.
		SettingsManager.getInstance().prefs.setString("private_folder_password", FileUtils.encrypt("0125"));

		// the private folder asks for its pattern; the user cancels instead
		PatternLockTest.openPrivateAppsFromSettings(home);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog on screen must be the very object the UI keeps.
		assertSame(dialog, folderDialog(home));
		HomeScreen.clickText(dialog.getWindow().getDecorView(), home.getString(android.R.string.cancel));
		Start.settle();

		assertFalse(dialog.isShowing());
		assertNull(PatternLockTest.find(home.getWindow().getDecorView(), Folder.class));
		assertNull(folderDialog(home));
	}
}
