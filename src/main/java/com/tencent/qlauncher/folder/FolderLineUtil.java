/*
 * Paints a folder divider line with the current theme's folder line color, read through the
 * application context. A null view is ignored.
 */
package com.tencent.qlauncher.folder;

import android.view.View;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.core.ThemeConfig;
import com.tencent.qlauncher.theme.core.ThemeManager;

public final class FolderLineUtil {
	public static void setLineBackground(View line) {
		if(line != null) {
			ThemeConfig theme = ThemeManager.getInstance().getConfig(LauncherApp.getInstance());
			int color = theme.getColor("launcher_theme_folder_line_bgcolor", R.color.launcher_theme_folder_line_bgcolor, true);
			line.setBackgroundColor(color);
		}
	}
}
