/*
 * Save-button handler for the alarm edit screen. It reads the time chosen in the fragment's time
 * picker and rejects a time already in the past with a short toast. Otherwise it copies hour,
 * minute and absolute millis into the fragment's alarm, refreshes the time label and closes the
 * picker.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.provider.AlarmHelper;

final class AlarmSaveClickListener
  implements View.OnClickListener
{
  final AlarmEditFragment fragment;
  final Context context;

  AlarmSaveClickListener(AlarmEditFragment paramAlarmEditFragment, Context paramContext)
  {
    this.fragment = paramAlarmEditFragment;
    this.context = paramContext;
  }

  @Override
  public final void onClick(View paramView)
  {
    // With no picker open there is no chosen time, so the click is ignored.
    if (this.fragment.timePickerDialog == null)
      return;
    long l = this.fragment.timePickerDialog.getTimeInMillis();
    if (l < System.currentTimeMillis())
      Toast.makeText(this.context, StringRes.alarm_time_passed, Toast.LENGTH_SHORT).show();
    else
    {
      this.fragment.alarm.hour = this.fragment.timePickerDialog.getHour();
      this.fragment.alarm.minutes = this.fragment.timePickerDialog.getMinute();
      // alarmTime keeps the full timestamp checked against the current clock above. A picked
      // minute earlier than now is refused instead of stored.
      this.fragment.alarm.alarmTime = l;
      this.fragment.setSpannedText(this.fragment.timeView, StringRes.alarm_time_label, AlarmHelper.formatTime(this.fragment.alarm.hour, this.fragment.alarm.minutes));
      this.fragment.dismissTimePicker();
    }
  }
}
