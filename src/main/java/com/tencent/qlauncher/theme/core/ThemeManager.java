package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.launcher.R;
import com.tencent.qlauncher.theme.controller.ThemeApplier;

import java.io.File;

/**
 * Holds the theme the launcher shows. A theme is the launcher's own look, an installed theme
 * package ("com.tencent.qlauncher.theme" + id) or a theme file (an apk on the sd card), found
 * through the theme database. Views read it through getThemeConfig.
 */
public final class ThemeManager {
	private static ThemeManager instance;

	private volatile ThemeConfig config;
	private volatile boolean loaded;
	/** The theme replaced by the last load; its listeners hear of it once the desktop is bound. */
	private ThemeConfig replaced;
	/** Icon parts of the current theme, decoded by loadThemeIcons. */
	private Bitmap iconMask;
	private Bitmap iconShadow;
	private Bitmap iconBackground;
	private boolean iconPartsLoaded;

	private ThemeManager() {
	}

	public static synchronized ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}
		return instance;
	}

	/** The current theme; the theme in use is loaded first if none is. */
	public static ThemeConfig getThemeConfig(Context context) {
		return getInstance().getConfig(context);
	}

	public final ThemeConfig getConfig(Context context) {
		ThemeConfig current = this.config;
		if (current == null) {
			synchronized (this) {
				if (this.config == null) {
					loadTheme(context, false, -1);
				}
				current = this.config;
			}
		}
		return current;
	}

	/** Whether the last load found its theme. */
	public final boolean isLoaded() {
		return this.loaded;
	}

	/** The id of the theme shown, -1 for a test theme, or the default id before any load. */
	public final int getCurrentThemeId() {
		ThemeConfig current = this.config;
		return current != null ? current.getThemeId() : ThemeConstants.DEFAULT_THEME_ID;
	}

	public final int getThemeId() {
		return getCurrentThemeId();
	}

	/**
	 * Loads the theme with the id, or with -1 the theme the database marks as used. Without force
	 * a theme that is already shown is kept. A theme that can't be read leaves the default look
	 * and isLoaded false.
	 */
	public final synchronized void loadTheme(Context context, boolean force, int themeId) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (themeId == -1) {
			themeId = ThemeApplier.getUsedThemeId(app);
		}
		if (!force && this.loaded && this.config != null && this.config.getThemeId() == themeId) {
			return;
		}
		ThemeConfig loadedConfig = createConfig(app, themeId);
		this.loaded = loadedConfig != null;
		replace(loadedConfig != null ? loadedConfig : ThemeConfig.createDefault(app));
	}

	/** Loads the theme file saved by ThemeApplier.saveThemePath as a test theme with id -1. */
	public final synchronized void applyCurrentTheme(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		String path = ThemeApplier.getThemePath(app);
		ThemeConfig loadedConfig = TextUtils.isEmpty(path) ? null : createFromFile(app, path, -1);
		this.loaded = loadedConfig != null;
		replace(loadedConfig != null ? loadedConfig : ThemeConfig.createDefault(app));
	}

	/**
	 * Shows the theme the database marks as used; with notify the launcher is told to rebind its
	 * desktop in that theme.
	 */
	public final void apply(Context context, boolean notify) {
		int themeId = ThemeApplier.getUsedThemeId(context);
		loadTheme(context, false, themeId);
		if (notify) {
			Intent intent = new Intent(ThemeConstants.ACTION_THEME_CHANGED);
			intent.putExtra("apply_theme_id", themeId);
			context.sendBroadcast(intent);
		}
	}

	/** Falls back to the launcher's own look. */
	public final synchronized void clear() {
		this.loaded = false;
		if (this.config != null) {
			this.replaced = this.config;
		}
		this.config = null;
		releaseIconParts();
	}

	/** Decodes the icon parts of the current theme once, for the icons drawn while binding. */
	public final synchronized void loadThemeIcons(Context context) {
		ThemeConfig current = getConfig(context);
		releaseIconParts();
		boolean useDefault = current.isDefaultTheme();
		this.iconMask = current.getBitmap("launcher_theme_icon_mask", R.drawable.launcher_theme_icon_mask, useDefault);
		this.iconShadow = current.getBitmap("launcher_theme_icon_shadow", R.drawable.launcher_theme_icon_shadow, useDefault);
		this.iconBackground = current.getBitmap("launcher_theme_icon_bg", 0, false);
		this.iconPartsLoaded = true;
	}

	final synchronized Bitmap getIconMask(Context context) {
		if (!this.iconPartsLoaded) {
			loadThemeIcons(context);
		}
		return this.iconMask;
	}

	final synchronized Bitmap getIconShadow(Context context) {
		if (!this.iconPartsLoaded) {
			loadThemeIcons(context);
		}
		return this.iconShadow;
	}

	final synchronized Bitmap getIconBackground(Context context) {
		if (!this.iconPartsLoaded) {
			loadThemeIcons(context);
		}
		return this.iconBackground;
	}

	/**
	 * The desktop has been bound in the current theme: views that follow the replaced theme are
	 * told, on the main thread.
	 */
	public final void onBindFinished() {
		final ThemeConfig old;
		synchronized (this) {
			old = this.replaced;
			this.replaced = null;
		}
		if (old == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				old.notifyThemeChanged();
			}
		});
	}

	private void replace(ThemeConfig newConfig) {
		if (this.config != null && this.config != newConfig) {
			this.replaced = this.config;
		}
		this.config = newConfig;
		releaseIconParts();
	}

	/** Frees the icon parts; they are decoded again when next needed. */
	public final synchronized void releaseIconParts() {
		this.iconMask = null;
		this.iconShadow = null;
		this.iconBackground = null;
		this.iconPartsLoaded = false;
	}

	/** The theme with the id from its installed package or its file, or null. */
	private static ThemeConfig createConfig(Context context, int themeId) {
		if (themeId == ThemeConstants.DEFAULT_THEME_ID) {
			return ThemeConfig.createDefault(context);
		}
		ThemeInfo2 info = ThemeApplier.queryThemeById(context, themeId);
		String packageName = info != null && !TextUtils.isEmpty(info.packageName) ? info.packageName
				: "com.tencent.qlauncher.theme" + themeId;
		PackageManager pm = context.getPackageManager();
		try {
			Resources res = pm.getResourcesForApplication(packageName);
			return new ThemeConfig(context, res, packageName, ThemeType.PACKAGE, themeId);
		} catch (PackageManager.NameNotFoundException e) {
			// not installed: the theme may be a file
		}
		if (info != null && !TextUtils.isEmpty(info.filePath)) {
			return createFromFile(context, info.filePath, themeId);
		}
		return null;
	}

	private static ThemeConfig createFromFile(Context context, String path, int themeId) {
		if (!new File(path).isFile()) {
			return null;
		}
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(path, 0);
		if (packageInfo == null || packageInfo.applicationInfo == null) {
			return null;
		}
		ApplicationInfo appInfo = packageInfo.applicationInfo;
		appInfo.sourceDir = path;
		appInfo.publicSourceDir = path;
		try {
			Resources res = pm.getResourcesForApplication(appInfo);
			return new ThemeConfig(context, res, packageInfo.packageName, ThemeType.FILE, themeId);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
