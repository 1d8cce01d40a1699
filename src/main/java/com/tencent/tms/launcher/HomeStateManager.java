/*
 * Holds a single launcher-wide active flag and one LauncherCallback, which notifyCallback fires on
 * demand.
 */
package com.tencent.tms.launcher;

import android.content.Context;

/**
 * 此类保存Launcher的状态。
 */
public final class HomeStateManager {
	
	private static HomeStateManager instance;
	
	private boolean active = false;
	private LauncherCallback callback;
	
	public static HomeStateManager getInstance() {
		// The instance is created lazily on the first call.
		if (instance == null) {
			instance = new HomeStateManager();
		}
		return instance;
	}
	
	public void setCallback(LauncherCallback callback) {
		// Only one callback is kept: a new one replaces the old, and null makes notifyCallback do
		// nothing.
		this.callback = callback;
	}
	
	public void notifyCallback(Context context) {
		if (callback != null) {
			callback.onReady();
		}
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}

}
