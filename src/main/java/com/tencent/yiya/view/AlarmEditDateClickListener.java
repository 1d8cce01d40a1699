/*
 * Its only job on a click is to have the alarm edit fragment dismiss its date picker.
 */
package com.tencent.yiya.view;

import android.view.View;

final class AlarmEditDateClickListener implements View.OnClickListener
{
  final AlarmEditFragment fragment;

  AlarmEditDateClickListener(AlarmEditFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View view)
  {
    this.fragment.dismissDatePicker();
  }
}
