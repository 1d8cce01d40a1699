/*
 * Reads the device id and Wi-Fi state for a Context, returning null or a fixed code instead of
 * throwing when the context, the system service or the call fails.
 */
package com.tencent.tms.qlauncher.compatibility;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import qrom.component.log.QRomLog;

public final class DeviceStateHelper {
	public static String getImei(Context context) {
		if (context == null) {
			return null;
		}

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return null;
		}

		String imei = null;
		try {
			imei = tm.getDeviceId();
		} catch (Exception e) {
			QRomLog.w("PermissionProxy", e.getMessage());
		}

		// An empty id from the service is turned into null, so callers see one value for no id.
		if (TextUtils.isEmpty(imei)) {
			return null;
		}

		return imei;
	}

	// -10001: wifi enabled, -10000: wifi disabled or no context, -10002: state unavailable
	public static int getWifiState(Context context) {
		if (context == null) {
			return -10000;
		}
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			try {
				if (wifiManager.isWifiEnabled()) {
					return -10001;
				} else {
					return -10000;
				}
			} catch (Exception e) {
				QRomLog.w("PermissionProxy", e.getMessage());
			}
		}
		return -10002;
	}
}
