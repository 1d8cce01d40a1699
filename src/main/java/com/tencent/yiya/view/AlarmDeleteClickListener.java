/*
 * Deletes the alarm whose id is in the public alarmId field, then dismisses the fragment's dialog.
 * The caller must set alarmId before the click arrives.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.provider.AlarmHelper;

final class AlarmDeleteClickListener
  implements View.OnClickListener
{
  public long alarmId;
  final AlarmFragment fragment;

  AlarmDeleteClickListener(AlarmFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    AlarmHelper.deleteAlarm(AppContextHolder.getInstance().getActivity(), this.alarmId);
    this.fragment.dismissDialog();
  }
}
