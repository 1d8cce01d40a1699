/*
 * Handles the alarm broadcast. It reads the alarm id, loads the enabled alarms matching that id's
 * minute, and merges them into one label and one time. It then either starts a launcher activity
 * to ring or, while a call is active, builds a missed-alarm dialog. The non-repeating alarm is
 * deleted only after handling, so the query still finds it.
 */
package com.tencent.yiya;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.tms.qlauncher.sim.SimManager;
import com.tencent.yiya.bridge.SpeechBridge;
import com.tencent.yiya.provider.AlarmHelper;
import com.tencent.yiya.provider.YiyaAlarm;

import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Performs alarm action when the scheduled time is reached.
 */
public class YiyaAlarmReceiver extends BroadcastReceiver
{
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		QRomLog.trace("YiyaAlarmReceiver", "onReceive() action = " + action);
		if ("com.tencent.qlauncher.yiya.action.YIYA_ALARM".equals(action))
		{
			// -1 marks a missing extra, and such broadcasts are ignored.
			long alarmId = intent.getLongExtra("alarm", -1);
			if (alarmId != -1)
			{
				List alarms = AlarmHelper.queryAlarms(context, AlarmHelper.minuteRangeSelection(alarmId, " AND enabled=1"), null,
						null);
				handleAlarm(context, alarms);
				AlarmHelper.deleteNonRepeatingAlarm(context, alarmId);
			}
		}
	}
	
	private static void handleAlarm(Context context, List alarms)
	{
		int size;
		String alarmTime = null;
		String alarmLabel = null;
		// Labels are joined with ", " and empty ones are skipped, so "Meeting", "" and "Gym" give
		// "Meeting, Gym". The time comes from the first alarm only. With no alarms, both values
		// stay null and are still put in the intent.
		if (alarms != null && (size = alarms.size()) > 0)
		{
			// Compose alarm List
			YiyaAlarm firstAlarm = (YiyaAlarm) alarms.get(0);
			StringBuilder labelBuilder = new StringBuilder(128);
			for (int index = 0; index < size; ++index)
			{
				String label = ((YiyaAlarm) alarms.get(index)).label;
				if (!TextUtils.isEmpty(label))
				{
					if (labelBuilder.length() > 0)
					{
						labelBuilder.append(", ");
					}
					labelBuilder.append(label);
				}
			}
			alarmLabel = labelBuilder.toString();
			alarmTime = AlarmHelper.formatTime(firstAlarm.hour, firstAlarm.minutes);
		}

		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		int callState = telephonyManager.getCallState();
		// Both the default telephony state and SimManager slot 1 must be idle for the activity to
		// start.
		if (callState == TelephonyManager.CALL_STATE_IDLE
				&& SimManager.getInstance(context).getCallState(1) == TelephonyManager.CALL_STATE_IDLE)
		{
			
			YiyaDialogHelper.prepareForAlarm(context);
			Class launcherClass;
			// The class registered with SpeechBridge is preferred, and MainActivity is the
			// fallback.
			if(SpeechBridge.getLauncherClass()==null){
				launcherClass=MainActivity.class;
			}else{
				launcherClass=SpeechBridge.getLauncherClass();
			}
			Intent i = new Intent(context,launcherClass);
			i.putExtra("time", alarmTime);
			i.putExtra("label", alarmLabel);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 从非 Activity 的 context 启动需要新建任务栈
			context.startActivity(i);
		}
		else
		{
			new MissedAlarmDialog(context, alarmLabel, alarmTime);
		}
	}
	
}
