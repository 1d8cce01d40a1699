package com.tencent.qlauncher.wallpaper.v2;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlauncher.LauncherApp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Tells the registered views when the wallpaper's brightness style or the system font changed.
 * Views register under a key of their own and are told on the main thread.
 */
public final class WallpaperChangeManager {
	private static WallpaperChangeManager instance;

	private final LinkedHashMap listeners = new LinkedHashMap();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private float fontScale;

	private WallpaperChangeManager() {
		this.fontScale = LauncherApp.getInstance().getResources().getConfiguration().fontScale;
	}

	public static synchronized WallpaperChangeManager getInstance() {
		if (instance == null) {
			instance = new WallpaperChangeManager();
		}
		return instance;
	}

	/** A listener under a key replaces the one registered before under it. */
	public final void register(String key, WallpaperChangeListener listener) {
		synchronized (this.listeners) {
			this.listeners.put(key, listener);
		}
	}

	public final void registerListener(String key, WallpaperChangeListener listener) {
		register(key, listener);
	}

	public final void unregister(String key) {
		synchronized (this.listeners) {
			this.listeners.remove(key);
		}
	}

	public final void unregisterListener(String key) {
		unregister(key);
	}

	/** The system configuration changed: a new font scale is passed on. */
	public final void onConfigurationChanged() {
		Configuration config = LauncherApp.getInstance().getResources().getConfiguration();
		if (config.fontScale == this.fontScale) {
			return;
		}
		this.fontScale = config.fontScale;
		this.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List copy = snapshot();
				for (int i = 0; i < copy.size(); i++) {
					((WallpaperChangeListener) copy.get(i)).onUpdateFont();
				}
			}
		});
	}

	/** The wallpaper's brightness style changed (see WallpaperRefreshHelper). */
	final void notifyBrightStyleChanged() {
		this.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				List copy = snapshot();
				for (int i = 0; i < copy.size(); i++) {
					((WallpaperChangeListener) copy.get(i)).onUpdateBrightStyle();
				}
			}
		});
	}

	private List snapshot() {
		synchronized (this.listeners) {
			return new ArrayList(this.listeners.values());
		}
	}
}
