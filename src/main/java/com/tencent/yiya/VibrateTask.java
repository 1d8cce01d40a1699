package com.tencent.yiya;

/**
 * Vibrates for one beat of the ringing alarm and posts itself again until the dialog stops it.
 */
final class VibrateTask implements Runnable {
    private static final long VIBRATE_TIME = 800L;
    private static final long PAUSE_TIME = 600L;
    private final YiyaAlarmDialog dialog;

    VibrateTask(YiyaAlarmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.vibrator != null) {
            dialog.vibrator.vibrate(VIBRATE_TIME);
            dialog.handler.postDelayed(this, VIBRATE_TIME + PAUSE_TIME);
        }
    }
}
