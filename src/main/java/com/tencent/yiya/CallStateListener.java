package com.tencent.yiya;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * A call that rings or starts while the alarm rings silences the alarm's sound and vibration.
 */
final class CallStateListener extends PhoneStateListener {
    private final YiyaAlarmDialog dialog;

    CallStateListener(YiyaAlarmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        if (state != TelephonyManager.CALL_STATE_IDLE) {
            dialog.stopRingtone();
            dialog.stopVibration();
        }
    }
}
