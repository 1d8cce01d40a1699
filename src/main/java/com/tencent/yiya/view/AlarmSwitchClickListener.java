/*
 * Turns an alarm on or off when its switch is clicked. The alarm id comes from the switch's tag, a
 * Long set by AlarmCursorAdapter, and the new state from the switch's isChecked.
 */
package com.tencent.yiya.view;

import android.view.View;

import com.tencent.qlauncher.widget.v2.SwitchV2;
import com.tencent.yiya.manager.AppContextHolder;
import com.tencent.yiya.provider.AlarmHelper;

final class AlarmSwitchClickListener
  implements View.OnClickListener
{
  final AlarmCursorAdapter adapter;

  AlarmSwitchClickListener(AlarmCursorAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void onClick(View view)
  {
    AlarmHelper.enableAlarm(AppContextHolder.getInstance().getContext(), ((Long)view.getTag()).longValue(), ((SwitchV2)view).isChecked());
  }
}
