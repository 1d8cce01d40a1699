/*
 * Decides, when an alarm broadcast arrives, whether to enter or leave deep sleep, using the open
 * and close times stored in the auto_sleep_time preferences. scheduleOpen and scheduleClose
 * replace any earlier AlarmTask for the same side. onReceive reads the alarmId extra (1 for the
 * open side, anything else for the close side) and acts at once on an exact minute match.
 * Otherwise it checks whether the current time lies inside or outside the sleep window, including
 * windows that cross midnight.
 */
package com.tencent.launcher.systemsettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.launcher.Launcher;

import java.util.Calendar;

/**
 * <p>
 * 深度息屏的管理类<br>
 * <br>
 * 设置息屏打开/关闭的定时，并在收到定时广播时控制深度息屏<br>
 * 
 */
public class QAutoSleepModeManager extends BroadcastReceiver {
	private AlarmTask startAlarm = null;
	private AlarmTask endAlarm = null;

	/**
	 * <p>
	 * 判断时间 hour:min 是否早于 hour1:min1<br>
	 */
	private boolean isBefore(int hour, int min, int hour1, int min1) {
		// Strict comparison: equal times are not before each other.
		if ((hour < hour1) || ((hour == hour1) && (min < min1))) {
			return true;
		}
		return false;
	}

	public static int getSleepState() {
		Launcher l = Launcher.getInstance();
		SharedPreferences p = l.getSharedPreferences("auto_sleep_time", Context.MODE_PRIVATE);
		if (null == p)
			return 0;
		// A missing value and a stored -1 both come back as 0.
		int state = p.getInt("auto_sleep_state", -1);

		if (-1 == state) {
			return 0;
		}
		return state;

	}

	public static SleepTime getSleepTime() {
		SleepTime time = new SleepTime();

		Launcher l = Launcher.getInstance();
		SharedPreferences p = l.getSharedPreferences("auto_sleep_time", Context.MODE_PRIVATE);
		if (null == p) {
			time = null;
		} else {
			// Each field is -1 when the preference was never saved.
			time.openHour = p.getInt("open_hour", -1);
			time.openMinute = p.getInt("open_minute", -1);
			time.closeHour = p.getInt("close_hour", -1);
			time.closeMinute = p.getInt("close_minute", -1);
		}
		return time;
	}

	/**
	 * 
	 * <p>
	 * 取消息屏打开时间<br>
	 * <br>
	 */
	public void cancelOpenAlarm() {
		if (null != startAlarm) {
			startAlarm.cancel();
		}
	}

	/**
	 * 
	 * <p>
	 * 设置息屏打开时间<br>
	 * <br>
	 */
	public void scheduleOpen(int open_hour, int open_minute) {
		if (null != startAlarm) {
			startAlarm.cancel();
		}
		// Id 1 is the value onReceive treats as the enter-sleep alarm; scheduleClose uses 2.
		startAlarm = new AlarmTask(open_hour, open_minute, 1);
	}

	/**
	 * 
	 * <p>
	 * 取消息屏关闭时间<br>
	 * <br>
	 */
	public void cancelCloseAlarm() {
		if (null != endAlarm) {
			endAlarm.cancel();
		}
	}

	/**
	 * 
	 * <p>
	 * 设置息屏关闭时间<br>
	 * <br>
	 */
	public void scheduleClose(int close_hour, int close_minute) {
		if (null != endAlarm) {
			endAlarm.cancel();
		}
		endAlarm = new AlarmTask(close_hour, close_minute, 2);
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		int flag = arg1.getIntExtra("alarmId", -1);
		// Broadcasts without an alarmId are ignored.
		if (-1 == flag) {
			return;
		}

		Calendar mCal = Calendar.getInstance();
		int hour = mCal.get(Calendar.HOUR_OF_DAY);
		int minute = mCal.get(Calendar.MINUTE);

		SleepTime a = getSleepTime();
		if (null == a) {
			return;
		}

		// An exact match on the configured minute acts immediately, without the window check.
		if (1 == flag) {
			if ((a.openHour == hour) && (a.openMinute == minute)) {
				SleepController.enterSleep();
				return;
			}
		} else {
			if ((a.closeHour == hour) && (a.closeMinute == minute)) {
				SleepController.exitSleep();
				return;
			}
		}

		if (1 == flag) {
			// Window within one day (open earlier than close): enter sleep only when open < now <
			// close, for example 13:00 to 15:00 at 14:10.
			if (isBefore(a.openHour, a.openMinute, a.closeHour, a.closeMinute)) {
				if (!isBefore(a.openHour, a.openMinute, hour, minute)) {
					return;
				}

				if (!isBefore(hour, minute, a.closeHour, a.closeMinute)) {
					return;
				}

				SleepController.enterSleep();
			} else {
				if (isBefore(a.openHour, a.openMinute, hour, minute)) {
					SleepController.enterSleep();
					return;
				}

				if (isBefore(hour, minute, a.closeHour, a.closeMinute)) {
					SleepController.enterSleep();
					return;
				}
				return;
			}
		} else {
			// Same-day window: leave sleep when now is after close or before open.
			if (isBefore(a.openHour, a.openMinute, a.closeHour, a.closeMinute)) {
				if ((isBefore(a.closeHour, a.closeMinute, hour, minute))
						|| (isBefore(hour, minute, a.openHour, a.openMinute))) {
					SleepController.exitSleep();
				}
			} else {
				if (!isBefore(a.closeHour, a.closeMinute, hour, minute)) {
					return;
				}

				if (!isBefore(hour, minute, a.openHour, a.openMinute)) {
					return;
				}

				SleepController.exitSleep();
			}
		}
	}
}
