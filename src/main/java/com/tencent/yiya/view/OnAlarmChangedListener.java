package com.tencent.yiya.view;

import com.tencent.yiya.provider.YiyaAlarm;

/** Told when AlarmEditFragment has saved an alarm. */
public interface OnAlarmChangedListener {
    void onAlarmChanged(YiyaAlarm alarm);
}
