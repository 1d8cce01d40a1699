/*
 * Declares the contract for a settings store that reads and writes int, String and boolean values,
 * each addressed by a key plus a name. Getters take a fallback value, and load and save take a
 * change listener.
 */
package com.tencent.tms.qube.util;

import com.tencent.settings.SettingsChangeListener;

public abstract class AbstractSettings {
  public abstract int getInt(String key, String name, int value);

  public abstract String getString(String key, String name, String value);

  public abstract void setInt(String key, String name, int value);

  public abstract void setString(String key, String name, String value);

  public abstract void loadSettings(SettingsChangeListener listener);

  public abstract void saveSettings(SettingsChangeListener listener);

  public abstract void setBoolean(String key, String name, boolean value);

  public abstract boolean getBoolean(String key, String name, boolean defValue);
}
