/*
 * Makes a window's status and navigation bars transparent across SDK levels. Flag constants are
 * read once by reflection when the lazily created singleton is built; a constant the running SDK
 * lacks stays 0 and so adds nothing when OR-ed. applyTransparentBars picks the approach by SDK
 * level: below 21 it adds translucent flags, at 21 it defers the choice to TransparentBarTask,
 * above 21 it asks for system bar backgrounds and sets the bar colors.
 */
package com.tencent.qlauncher.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import qrom.component.log.QRomLog;

public final class NavigationBarManager {

	private static NavigationBarManager instance;
	private int systemUiLayoutStable;
	private int systemUiLayoutFullscreen;
	private int systemUiHideNavigation;
	/**
	 * These four flags are package-private so TransparentBarTask can combine them itself.
	 */
	int flagLayoutInScreen;
	int flagTranslucentStatus;
	int flagTranslucentNavigation;
	int flagDrawsSystemBars;

	private NavigationBarManager() {
		loadFlags();
	}

	public static NavigationBarManager getInstance() {
		if (instance == null) {
			instance = new NavigationBarManager();
		}
		return instance;
	}

	/**
	 * Load the constant values for flags defined in other SDK versions
	 */
	private void loadFlags() {
		try {
			// Only this lookup catches every exception; the others catch just the two reflection
			// exceptions.
			flagLayoutInScreen = WindowManager.LayoutParams
					.class.getField("FLAG_LAYOUT_IN_SCREEN").getInt(null);
		} catch (Exception e) {

		}

		try {
			flagTranslucentNavigation = WindowManager.LayoutParams.class
					.getField("FLAG_TRANSLUCENT_NAVIGATION").getInt(null);
		} catch (NoSuchFieldException e) {

		} catch (IllegalAccessException e) {

		}

		try {
			flagDrawsSystemBars = WindowManager.LayoutParams.class
					.getField("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS").getInt(null);
		} catch (NoSuchFieldException e) {

		} catch (IllegalAccessException e) {

		}

		try {
			systemUiLayoutStable = View.class.getField(
					"SYSTEM_UI_FLAG_LAYOUT_STABLE").getInt(null);
		} catch (NoSuchFieldException e) {

		} catch (IllegalAccessException e) {

		}

		try {
			systemUiLayoutFullscreen = View.class.getField(
					"SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN").getInt(null);
		} catch (NoSuchFieldException e) {

		} catch (IllegalAccessException e) {

		}

		try {
			systemUiHideNavigation = View.class.getField(
					"SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION").getInt(null);
		} catch (NoSuchFieldException e) {

		} catch (IllegalAccessException e) {

		}

		try {
			flagTranslucentStatus = WindowManager.LayoutParams
					.class.getField("FLAG_TRANSLUCENT_STATUS").getInt(null);
		} catch (NoSuchFieldException e) {

		} catch (IllegalAccessException e) {

		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public final void applyTransparentBars(Window window) {

		if (window != null) {
			// Example: SDK 19 adds FLAG_LAYOUT_IN_SCREEN and both translucent flags; SDK 22 takes
			// the last branch. A null window does nothing.
			if (Build.VERSION.SDK_INT < 21) {
				window.addFlags(flagLayoutInScreen | flagTranslucentStatus
						| flagTranslucentNavigation);
			} else if (Build.VERSION.SDK_INT == 21) {
				// At SDK 21 the flag choice depends on a config check run off the main thread, so
				// the flags are applied when the task finishes.
				new TransparentBarTask(this, window).execute(new Void[0]);
			} else {
				window.addFlags(flagDrawsSystemBars);
				applyBarColors(window);
			}
		}
	}

	final void applyBarColors(Window window) {
		try {
			// Both color setters are looked up by reflection; if either is missing, a warning is
			// logged and no visibility flags are set.
			Method setStatusBarColorMethod = Window.class.getDeclaredMethod(
					"setStatusBarColor", int.class);
			Method setNavigationBarColorMethod = Window.class
					.getDeclaredMethod("setNavigationBarColor", int.class);
			// Color 0 is fully transparent ARGB.
			setStatusBarColorMethod.invoke(window, 0);
			setNavigationBarColorMethod.invoke(window, 0);

			View view = window.getDecorView();
			// Lays content out behind the status and navigation bars without hiding them; any flag
			// that failed to load contributes 0.
			int appliedFlags = systemUiLayoutStable
					| systemUiLayoutFullscreen | systemUiHideNavigation;
			view.setSystemUiVisibility(appliedFlags);
		} catch (NoSuchMethodException e) {
			QRomLog.w("NavigationBarManager",
					"NoSuchMethodException while setting up transparent bars");
		} catch (IllegalAccessException e) {
			QRomLog.w("NavigationBarManager",
					"IllegalAccessException while setting up transparent bars");
		} catch (IllegalArgumentException e) {
			QRomLog.w("NavigationBarManager",
					"IllegalArgumentException while setting up transparent bars");
		} catch (InvocationTargetException e) {
			QRomLog.w("NavigationBarManager",
					"InvocationTargetException while setting up transparent bars");
		}
	}
}
