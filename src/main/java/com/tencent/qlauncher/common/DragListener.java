package com.tencent.qlauncher.common;

/**
 * Told when a {@link DelayTimer} it was set on goes off.
 */
public interface DragListener {
    void onAlarm(DelayTimer timer);
}
