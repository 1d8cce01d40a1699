/*
 * Switches to the requested theme id unless that id is already in use. The in-use theme is queried
 * with the selection theme_used = 1. If it differs or none is found, the path and id are saved
 * first. Then the theme is either applied at once or handed to ThemeManager.apply.
 */
package com.tencent.qlauncher.home;

import android.content.Intent;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.controller.ThemeApplier;
import com.tencent.qlauncher.theme.core.ThemeConstants;
import com.tencent.qlauncher.theme.core.ThemeInfo2;
import com.tencent.qlauncher.theme.core.ThemeManager;

final class ThemeApplyTask extends LauncherTask {
	final LauncherManagerRefined manager16;
	private int themeId = 0;
	private boolean applyNow = false;
	private String themePath = null;

	public ThemeApplyTask(LauncherManagerRefined manager, LauncherCallbacks callback, int themeId, boolean applyNow, String themePath) {
		super(manager, callback);
		this.manager16 = manager;
		this.themeId = themeId;
		this.applyNow = applyNow;
		this.themePath = themePath;
	}

	@Override
	public final void run() {
		ThemeInfo2 themeInfo2 = ThemeApplier.queryTheme(LauncherApp.getInstance(), "theme_used = 1");
		// When the current theme has the same id, nothing is saved or applied.
		if (themeInfo2 == null || themeInfo2.id != this.themeId) {
			ThemeApplier.saveThemePath(this.manager16.appContext, this.themePath);
			ThemeApplier.applyThemeId(this.manager16.appContext, this.themeId);
			if (this.applyNow) {
				// lastThemeId is updated only on the immediate path.
				this.manager16.lastThemeId = this.themeId;
				// A non-empty path sends the apply-theme broadcast with the id as an extra. A null
				// or zero-length path reloads the manager instead.
				if (this.themePath != null && this.themePath.length() > 0) {
					Intent intent = new Intent(ThemeConstants.actionApplyTheme);
					intent.putExtra("apply_theme_id", this.themeId);
					this.manager16.appContext.sendBroadcast(intent);
				} else {
					this.manager16.reload(true);
				}
			} else {
				ThemeManager themeManager = ThemeManager.getInstance();
				themeManager.apply(this.manager16.appContext, true);
			}
		}

	}
}
