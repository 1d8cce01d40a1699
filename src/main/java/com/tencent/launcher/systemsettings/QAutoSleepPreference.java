/*
 * Settings screen for the deep-sleep time, its on/off checkbox and a link to the process list.
 * onCreate picks a preference XML by device model, and initPreferences wires the entries. On the
 * models HTC Desire S and W800 only the kill-all entry is wired, and onTimeSet does nothing.
 * Clicking the time entry opens a SystemSettingsInit dialog that reports back through onTimeSet.
 * Toggling the checkbox enables or disables auto sleep, and disabling it while SleepController
 * reports state 1 restores system settings.
 */
package com.tencent.launcher.systemsettings;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.widget.Toast;

import com.tencent.launcher.Launcher;
import com.tencent.launcher.R;
import com.tencent.launcher.customview.TencentPreferenceActivity;
import com.tencent.launcher.processmanager.ProcessManagerActivity;
import com.tencent.launcher.util.BitmapUtils;

/**
 * <p>
 * 点击深度息屏菜单出现的可设置时间和开关的类<br>
 * 
 */
public class QAutoSleepPreference extends TencentPreferenceActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener, TimeSetListener {
	/**
	 * Static, so the last time text chosen through onTimeSet is shown by later instances when the
	 * stored times are incomplete.
	 */
	private static String defaultSleepTime = BitmapUtils
			.getString(R.string.default_sleep_time);
	private Preference timePickerPref;
	private CheckBoxPreference sleepCheckBox;
	private Preference killAllPref;

	private boolean sleepEnabled = false;

	private void initPreferences() {
		int sleepState = QAutoSleepModeManager.getSleepState();
		// Sleep counts as enabled only for a stored state of 1.
		if (-1 != sleepState) {
			sleepEnabled = (1 == sleepState ? true : false);
		}

		// The time picker and checkbox are looked up only on models other than these two.
		if (!(SettingsHelper.getModel().equals("HTC Desire S"))
				&& !(SettingsHelper.getModel().equals("W800"))) {
			timePickerPref = findPreference("time_picker_dialog");
			timePickerPref.setOnPreferenceClickListener(this);

			SleepTime time = QAutoSleepModeManager.getSleepTime();
			if (null == time) {
				// Without a preferences object this returns before the checkbox and kill-all entry
				// get their listeners.
				return;
			} else {
				// The stored times are shown as open ~ close only when all four values are set;
				// otherwise the default text is shown.
				if ((-1 != time.openHour) && (-1 != time.openMinute)
						&& (-1 != time.closeHour) && (-1 != time.closeMinute)) {
					timePickerPref
							.setSummary(BitmapUtils.getString(R.string.auto_sleep_time_summary) + " "
									+ SettingsHelper.formatTimeUnit(time.openHour)
									+ ":" + SettingsHelper.formatTimeUnit(time.openMinute) + " ~ "
									+ SettingsHelper.formatTimeUnit(time.closeHour) + ":"
									+ SettingsHelper.formatTimeUnit(time.closeMinute));
				} else {
					timePickerPref
							.setSummary(BitmapUtils.getString(R.string.auto_sleep_time_summary) + " "
									+ defaultSleepTime);
				}
			}
			// The time picker is greyed out while sleep is disabled.
			setTimePickerEnabled(sleepEnabled);

			sleepCheckBox = (CheckBoxPreference) findPreference("auto_sleep_check_box");
			sleepCheckBox.setOnPreferenceClickListener(this);
			sleepCheckBox.setChecked(sleepEnabled);
		}

		killAllPref = findPreference("key_killall");
		killAllPref.setOnPreferenceClickListener(this);
	}

	private void setTimePickerEnabled(boolean enabled) {
		if (enabled) {
			timePickerPref.setEnabled(true);
		} else {
			timePickerPref.setEnabled(false);
		}
	}

	@Override
	public void onTimeSet(String time) {
		// On these models timePickerPref is never assigned, so there is nothing to update.
		if ((SettingsHelper.getModel().equals("HTC Desire S")) // HTC
				|| (SettingsHelper.getModel().equals("W800"))) {
			return;
		}

		if (null == timePickerPref)
			return;

		String str1 = BitmapUtils.getString(R.string.auto_sleep_time_summary);
		timePickerPref.setSummary(str1 + " " + time);

		// Remembered as the fallback summary for this and later instances.
		defaultSleepTime = time;
		return;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleById(R.string.utility_tools_title);

		if ((SettingsHelper.getModel().equals("HTC Desire S")) // HTC
				|| (SettingsHelper.getModel().equals("W800"))) {
			addPreferencesFromResource(R.xml.utility_tool_for_g12);
		} else {
			addPreferencesFromResource(R.xml.utility_tool_default);
		}

		initPreferences();
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		return false;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if (preference == timePickerPref) {
			// The dialog gets this activity as its TimeSetListener, so the chosen time comes back
			// through onTimeSet.
			SystemSettingsInit sleepInit = new SystemSettingsInit(this, 0);
			sleepInit.setTimeSetListener(QAutoSleepPreference.this);
			sleepInit.show();
		} else if (preference == sleepCheckBox) {
			// The local flag is flipped rather than read from the checkbox, so it relies on both
			// starting in step, which initPreferences sets up.
			sleepEnabled = !sleepEnabled;
			setTimePickerEnabled(sleepEnabled);

			int result = 0;
			if (sleepEnabled) {
				SystemSettingsInit.enableAutoSleep();
				SettingsHelper
						.showToast(R.string.time_setting_success);
			} else {
				SystemSettingsInit.disableAutoSleep();
				String str = BitmapUtils
						.getString(R.string.auto_sleep_mode_closed);

				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(Launcher.getInstance(), str, 0).show();
				result = SleepController.getState();
				if (1 == result)
					SystemSettingsManager.restoreSettings(this);
			}
		} else if (preference == killAllPref) {
			Intent in = new Intent();
			in.setClass(QAutoSleepPreference.this, ProcessManagerActivity.class);
			startActivity(in);
		}

		// Returning false lets the preference framework continue its normal click handling.
		return false;
	}
}
