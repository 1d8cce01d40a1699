/*
 * Decides, off the main thread, which bar flags NavigationBarManager applies at SDK 21. The
 * background step reads the resolver config; the result step adds the translucent flags when it is
 * true and the system bar background flag otherwise, setting bar colors in both cases.
 */
package com.tencent.qlauncher.utils;

import android.view.Window;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.resolver.config.ResolverConfig;
import com.tencent.tms.qlauncher.compatibility.BackgroundTask;

final class TransparentBarTask extends BackgroundTask {

	final NavigationBarManager owner;
	final Window window;

	TransparentBarTask(NavigationBarManager navigationBarManager,
			Window targetWindow) {
		owner = navigationBarManager;
		window = targetWindow;
	}

	@Override
	protected final Object doInBackground(Object[] opations) {
		Void[] params = (Void[]) opations;
		return shouldHideBars(params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean isEnabled = (Boolean) result;
		applyBarFlags(isEnabled);
	}

	private static Boolean shouldHideBars(Void... params) {
		// Stays false when no ResolverConfig instance is available.
		Boolean isEnabled = false;
		if (ResolverConfig.getInstance(LauncherApp.getInstance()) != null) {
			isEnabled = ResolverConfig.isHuawei();
		}
		return isEnabled;
	}

	// apply transparent bars according to ResolverConfig
	private void applyBarFlags(Boolean shouldHideBars) {
		if (shouldHideBars) {
			window.addFlags(owner.flagLayoutInScreen
					| owner.flagTranslucentStatus
					| owner.flagTranslucentNavigation);
			// Colors and layout flags are set in both branches; only the window flags differ.
			owner.applyBarColors(window);
		} else {
			window.addFlags(owner.flagDrawsSystemBars);
			owner.applyBarColors(window);
		}
	}
}
