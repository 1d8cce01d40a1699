/*
 * Maps named setting groups onto stores held by the SettingsManager singleton. getSettingStore
 * resolves "launcher", "misc" and "yiya", and each getter or setter delegates to that store. An
 * unknown name yields no store, so setters do nothing and getters return false, 0 or null rather
 * than the caller's default. loadSettings registers a change listener and saveSettings unregisters
 * it, so the two go in pairs.
 */
package qrom.component.config;

import com.tencent.settings.SettingsStore;
import com.tencent.settings.SettingsChangeListener;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.qube.util.AbstractSettings;

public class SettingDbConfig extends AbstractSettings{
	@Override
	public final boolean getBoolean(String settingName, String key,
			boolean def) {
		final SettingsStore store = getSettingStore(settingName);
		if (store != null) {
			return store.getBoolean(key, def);
		}
		// For an unknown group the def argument is ignored: getBoolean("other", k, true) returns
		// false.
		return false;
	}

	@Override
	public final int getInt(String settingName, String key, int def) {
		final SettingsStore store = getSettingStore(settingName);
		if (store != null) {
			return store.getInt(key, def);
		}
		return 0;
	}

	@Override
	public final String getString(String settingName, String key, String def) {
		final SettingsStore store = getSettingStore(settingName);
		if (store != null) {
			return store.getString(key, def);
		}
		return null;
	}

	@Override
	public final void setBoolean(String settingName, String key,
			boolean newValue) {
		final SettingsStore store = getSettingStore(settingName);
		if (store != null) {
			store.setBoolean(key, newValue);
		}
	}

	@Override
	public final void setInt(String settingName, String key, int newValue) {
		final SettingsStore store = getSettingStore(settingName);
		if (store != null) {
			store.setInt(key, newValue);
		}
	}

	@Override
	public final void setString(String settingName, String key, String newValue) {
		final SettingsStore store = getSettingStore(settingName);
		if (store != null) {
			store.setString(key, newValue);
		}
	}

	@Override
	public final void loadSettings(SettingsChangeListener listener) {
		SettingsManager.getInstance().addChangeListener(listener);	
	}

	@Override
	public final void saveSettings(SettingsChangeListener listener) {
		SettingsManager.getInstance().removeChangeListener(listener);
	}

	/**
	 * Matching is exact and case-sensitive, and a null name matches nothing because equals is
	 * called on the literals.
	 */
	private static SettingsStore getSettingStore(String settingName) {
		SettingsManager sm = SettingsManager.getInstance();
		if ("launcher".equals(settingName)) {
			return sm.launcherSettings;
		} else if ("misc".equals(settingName)) {
			return sm.miscSettings;
		} else if ("yiya".equals(settingName)) {
			return sm.yiyaSettings;
		}
		return null;
	}
}
