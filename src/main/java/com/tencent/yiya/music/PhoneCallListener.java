/*
 * Watches telephony state for the music service. Ringing and off-hook both set the service's
 * pausedByPhone flag and, when a callback is registered, send it onPause. Every other state clears
 * the flag.
 */
package com.tencent.yiya.music;

import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import qrom.component.log.QRomLog;

final class PhoneCallListener extends PhoneStateListener {

	final YiyaMusicService service;

	PhoneCallListener(YiyaMusicService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onCallStateChanged(int i, String s) {
		QRomLog.d("YiyaMusicService", "mPhoneStateListener received state : " + i);
		if (i == TelephonyManager.CALL_STATE_RINGING) {
			service.pausedByPhone = true;
			// With no callback registered, the flag is still set but no one is told.
			if (service.callback != null) {
				try {
					service.callback.onPause();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				QRomLog.d("YiyaMusicService", "mPhoneStateListener CALL_STATE_RINGING");
			}
		} else if (i == TelephonyManager.CALL_STATE_OFFHOOK) {
			service.pausedByPhone = true;
			if (service.callback != null) {
				try {
					service.callback.onPause();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				QRomLog.d("YiyaMusicService", "mPhoneStateListener CALL_STATE_OFFHOOK");
			}
		} else {
			service.pausedByPhone = false;
			QRomLog.d("YiyaMusicService", "mPhoneStateListener CALL_STATE_IDLE");
		}
	}
}
