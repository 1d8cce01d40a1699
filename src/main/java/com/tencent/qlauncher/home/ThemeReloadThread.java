/*
 * Loads the theme on its own thread. When a reload is requested, it marks the theme icon manager
 * busy, applies the current theme or loads the applied theme id, then reinitialises the icon
 * manager and clears busy. Without a reload it only calls load on the icon manager.
 */
package com.tencent.qlauncher.home;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.apply.ThemeApplyLog;
import com.tencent.qlauncher.theme.core.ThemeManager;

final class ThemeReloadThread extends Thread {
	private boolean reloadTheme;
	final LauncherManagerRefined manager;
	
	public ThemeReloadThread(LauncherManagerRefined lm, boolean myReload) {
		this.manager = lm;
		this.reloadTheme = myReload;
	}

	public final void run() {
		ThemeApplyLog.addStep("ThemeThread开始执行");
		if (this.reloadTheme) {
			LauncherApp.getInstance().getThemeIconManager().setBusy(true);
			// A testThemeFlag of 1 selects applyCurrentTheme; any other value loads the theme by
			// appliedThemeId.
			if (manager.testThemeFlag == 1) {
				ThemeManager.getInstance().applyCurrentTheme(manager.appContext);
			} else {
				LauncherManagerRefined.log("根据当前的主题，读取主题包 : mReloadTheme = true");
				ThemeApplyLog.addStep("loadSettingThemeApk");
				ThemeManager.getInstance().loadTheme(manager.appContext, false, manager.appliedThemeId);
			}
			ThemeApplyLog.addStep("reloadTheme");
			LauncherApp.getInstance().getThemeIconManager().init(manager.appContext);
			LauncherApp.getInstance().getThemeIconManager().setBusy(false);
			
		} else {
			LauncherManagerRefined.log("根据当前的主题，读取主题包 : mReloadTheme = false");
			ThemeApplyLog.addStep("loadTheme");
			LauncherApp.getInstance().getThemeIconManager().load();
		}
	}
}
