/*
 * Wraps the system WifiManager taken from the Launcher instance. It offers a state query and
 * enable and disable calls, and each call is skipped when Wi-Fi is already in the requested state.
 * As a broadcast receiver, it forwards every received intent to a single registered listener.
 */
package com.tencent.launcher.systemsettings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.tencent.launcher.Launcher;

public class QWifiManager extends BroadcastReceiver {

	private WifiManager wifiManager = null;
	
	private WifiStateListener listener = null;

	public QWifiManager() {
		super();
		// Construction needs Launcher.getInstance() to be available, because the service comes
		// from it and not from a receiver context.
		wifiManager = (WifiManager) Launcher.getInstance().getSystemService(
				Context.WIFI_SERVICE);
	}

	public int getWifiState() {
		// Falls back to WIFI_STATE_DISABLED when the service could not be obtained.
		if (wifiManager != null)
			return wifiManager.getWifiState();
		else
			return WifiManager.WIFI_STATE_DISABLED;
	}
	
	public void setListener(WifiStateListener listener) {
		this.listener = listener;
	}

	public void enableWifi() {
		if (wifiManager != null && !wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
	}

	public void disableWifi() {
		if (wifiManager != null && wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(false);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Notifies without looking at the intent, so which broadcasts trigger a notification
		// depends on how the receiver is registered.
		if (listener != null)
			listener.onWifiChanged();
	}
}
