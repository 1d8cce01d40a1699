/*
 * Reads the active network through ConnectivityManager and classifies it: connected or not, a
 * coarse type code, and a name taken from the network's extra info. Failures reading the network
 * are caught and treated as no network.
 */
package com.tencent.qlauncher.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.tms.qlauncher.sim.DeviceUtils;
import com.tencent.tms.qlauncher.sim.SimManager;

import java.util.Locale;

public final class NetworkUtils {

	public static boolean isNetworkConnected(Context context) {
		if (context == null) {
			return false;
		}
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 确保获得ConnectivityManager服务时无异常.
	 *
	 * @return {@link NetworkInfo}
	 */
	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = null;
		try {
			// Exceptions here are printed and turned into null, which callers read as no network.
			networkInfo = connectivityManager.getActiveNetworkInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return networkInfo;
	}

	/**
	 * 获取网络连接类型
	 * @param context
	 * 			当前context
	 * @return
	 * 			0表示没有网络，1表示wifi，2表示2g网络，3表示3g网络
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		if (context == null) {
			return netType;
		}
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		if (networkInfo != null && networkInfo.isConnected()) {
			// A connected non-wifi network falls through to the mobile type checks below; a
			// disconnected one returns 0.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				return 1;
			}
		} else {
			return 0;
		}

		int simType = DeviceUtils.getNetworkType(context);
		int mtkSiNetworkType = 0;
		// When the first reading is unknown or IDEN, SimManager is asked instead, with argument 1.
		if (simType == 0 || simType == 11) {
			mtkSiNetworkType = SimManager.getInstance(context).getNetworkType(1);
		} else {
			mtkSiNetworkType = simType;
		}
		switch (mtkSiNetworkType) {
			case TelephonyManager.NETWORK_TYPE_UNKNOWN: // 0
			case TelephonyManager.NETWORK_TYPE_IDEN: // 11
				netType = 0;
				break;

			case TelephonyManager.NETWORK_TYPE_GPRS: // 1
			case TelephonyManager.NETWORK_TYPE_EDGE: // 2
			case TelephonyManager.NETWORK_TYPE_CDMA: // 4
				netType = 2;
				break;

			// Any other value counts as 3; e.g. NETWORK_TYPE_LTE (13) gives 3, as would a code not
			// listed here.
			default:
				netType = 3;
				break;
		}
		return netType;
	}

	public static String getApnName(Context context) {
		String rtn = "N/A";
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		int netType = -1;
		String apn = null;
		if (networkInfo != null) {
			netType = networkInfo.getType();
			apn = networkInfo.getExtraInfo();
		} else {
			return rtn;
		}

		if (apn != null) {
			apn = apn.trim().toLowerCase(Locale.getDefault());
		}
		// Wifi wins regardless of the extra info.
		if (netType == ConnectivityManager.TYPE_WIFI) {
			rtn = "WIFI";
		} else {
			if (apn != null) {
				// The first substring match wins, in this order; e.g. " CMWAP " becomes "cmwap"
				// and returns "cmwap". Extra info matching none leaves "N/A".
				if (apn.contains("cmnet")) {
					rtn = "cmnet";
				} else if (apn.contains("3gnet")) {
					rtn = "3gnet";
				} else if (apn.contains("uninet")) {
					rtn = "uninet";
				} else if (apn.contains("ctnet")) {
					rtn = "ctnet";
				} else if (apn.contains("cmwap")) {
					rtn = "cmwap";
				} else if (apn.contains("3gwap")) {
					rtn = "3gwap";
				} else if (apn.contains("uniwap")) {
					rtn = "uniwap";
				} else if (apn.contains("ctwap")) {
					rtn = "ctwap";
				}
			}
		}
		return rtn;
	}
}
