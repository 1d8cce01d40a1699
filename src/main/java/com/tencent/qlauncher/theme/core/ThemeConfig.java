package com.tencent.qlauncher.theme.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * One loaded theme. Its values are looked up by name in the theme's resources (for the default
 * theme, the launcher's own); when the theme lacks a name, the launcher resource id passed along
 * is used if the caller allows it.
 */
public final class ThemeConfig {
	public final float density;
	private final Resources appResources;
	private final Resources themeResources;
	private final String themePackage;
	private final ThemeType themeType;
	private final int themeId;
	private final ArrayList listeners = new ArrayList();

	/**
	 * @param themeResources resources of the theme, the launcher's own for the default theme
	 * @param themePackage   package the theme's resources are named in
	 */
	ThemeConfig(Context context, Resources themeResources, String themePackage, ThemeType type, int themeId) {
		this.appResources = context.getResources();
		this.themeResources = themeResources;
		this.themePackage = themePackage;
		this.themeType = type;
		this.themeId = themeId;
		this.density = this.appResources.getDisplayMetrics().density;
	}

	/** The launcher's own look. */
	static ThemeConfig createDefault(Context context) {
		return new ThemeConfig(context, context.getResources(), context.getPackageName(), ThemeType.DEFAULT,
				ThemeConstants.DEFAULT_THEME_ID);
	}

	public final int getThemeId() {
		return this.themeId;
	}

	public final ThemeType getThemeType() {
		return this.themeType;
	}

	/** THEME_DEFAULT, THEME_PACKAGE or THEME_FILE. */
	public final int getType() {
		switch (this.themeType) {
		case PACKAGE:
			return ThemeConstants.THEME_PACKAGE;
		case FILE:
			return ThemeConstants.THEME_FILE;
		default:
			return ThemeConstants.THEME_DEFAULT;
		}
	}

	public final boolean isDefaultTheme() {
		return this.themeType == ThemeType.DEFAULT;
	}

	/** The id of the named resource in the theme, or 0 when the theme has none. */
	public final int getResourceId(String type, String name) {
		return this.themeResources.getIdentifier(name, type, this.themePackage);
	}

	public final int getColor(String name, int defaultId, boolean useDefault) {
		int id = getResourceId("color", name);
		if (id != 0) {
			return this.themeResources.getColor(id);
		}
		if (useDefault && defaultId != 0) {
			return this.appResources.getColor(defaultId);
		}
		return 0;
	}

	/** Falls back to the launcher's value. */
	public final boolean getBoolean(String name, int defaultId) {
		int id = getResourceId("bool", name);
		if (id != 0) {
			return this.themeResources.getBoolean(id);
		}
		return defaultId != 0 && this.appResources.getBoolean(defaultId);
	}

	/** A size in pixels; falls back to the launcher's value. */
	public final int getDimension(String name, int defaultId) {
		int id = getResourceId("dimen", name);
		if (id != 0) {
			return this.themeResources.getDimensionPixelSize(id);
		}
		return defaultId != 0 ? this.appResources.getDimensionPixelSize(defaultId) : 0;
	}

	public final int getInteger(String name, int defaultId, boolean useDefault) {
		int id = getResourceId("integer", name);
		if (id != 0) {
			return this.themeResources.getInteger(id);
		}
		if (useDefault && defaultId != 0) {
			return this.appResources.getInteger(defaultId);
		}
		return 0;
	}

	/** The theme's icon style number ("launcher_theme_icon_style"), 0 when it sets none. */
	public final int getIconStyle() {
		return getInteger("launcher_theme_icon_style", 0, false);
	}

	public final Drawable getDrawable(String name, int defaultId, boolean useDefault) {
		int id = getResourceId("drawable", name);
		if (id != 0) {
			return this.themeResources.getDrawable(id);
		}
		if (useDefault && defaultId != 0) {
			return this.appResources.getDrawable(defaultId);
		}
		return null;
	}

	/** Whether the theme's bitmaps come from outside the launcher (a theme package or file) and are scaled to it. */
	public final boolean isBitmapScaled() {
		return this.themeType != ThemeType.DEFAULT;
	}

	public final Bitmap getBitmap(String name, int defaultId, boolean useDefault) {
		int id = getResourceId("drawable", name);
		if (id != 0) {
			return BitmapFactory.decodeResource(this.themeResources, id);
		}
		if (useDefault && defaultId != 0) {
			return BitmapFactory.decodeResource(this.appResources, defaultId);
		}
		return null;
	}

	/**
	 * Adds a listener to tell when this theme is replaced; a listener is held once and only
	 * weakly, so views need not unregister.
	 */
	public final void registerThemeListener(ThemeListener listener) {
		synchronized (this.listeners) {
			for (int i = this.listeners.size() - 1; i >= 0; i--) {
				Object registered = ((WeakReference) this.listeners.get(i)).get();
				if (registered == null) {
					this.listeners.remove(i);
				} else if (registered == listener) {
					return;
				}
			}
			this.listeners.add(new WeakReference(listener));
		}
	}

	/** Tells the listeners once that this theme is no longer the current one, then forgets them. */
	final void notifyThemeChanged() {
		ArrayList copy;
		synchronized (this.listeners) {
			copy = new ArrayList(this.listeners);
			this.listeners.clear();
		}
		for (int i = 0; i < copy.size(); i++) {
			ThemeListener listener = (ThemeListener) ((WeakReference) copy.get(i)).get();
			if (listener != null) {
				listener.onThemeChanged();
			}
		}
	}
}
