/*
 * Adapts another dual-SIM telephony layer to the BaseSim contract, using binder stubs for the
 * "phone" and "isms" services and, by reflection, the platform TelephonyManager default instance.
 * Each handle is created on first use, cached in a field and reused for every slot. Queries invoke
 * slot-taking methods by name and map any exception to false, 0 or null, while sending and
 * dialling always use subscription index 1.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tms.internal.telephony.SmsServiceStub;
import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ZTESimW2 extends BaseSim {
	/**
	 * Stays null after a failed bind, so each getPhoneService call tries again.
	 */
	private TelephonyService phoneService = null;
	private Object smsManager = null;
	private Object telephonyManager = null;

	@Override
	public final Object getTelephonyService(int slot) {
		return getPhoneService(slot);
	}
	public ZTESimW2(Context context) {
		super(context);
	}

	@Override
	protected final void initDetectionKeys() {
		// Call logs tell the cards apart by mode_id 1 and 2, SMS by sub_id 0 and 1.
		callLogKey = "mode_id";
		smsKey = "sub_id";
		callLogValue1 = "1";
		callLogValue2 = "2";
		smsValue1 = "0";
		smsValue2 = "1";
	}

	private TelephonyService getPhoneService(int slot) {
		if (phoneService == null) {
			try {
				// Any Throwable while binding is swallowed; getTelephonyService then returns null.
				phoneService = TelephonyStub.asInterface(DeviceUtils
						.getServiceBinder("phone"));
			} catch (Throwable e) {
			}
		}
		return phoneService;
	}

	@Override
	public final Object getSmsManager(int slot) {
		if (smsManager == null) {
			try {
				// The SMS handle is the isms binder interface rather than a manager object, so
				// sendMultipartTextMessage calls a binder method on it by name.
				smsManager = SmsServiceStub.asInterface(DeviceUtils
						.getServiceBinder("isms"));
			} catch (Throwable e) {
			}
		}
		return smsManager;
	}

	@Override
	public final Object getTelephonyManager(int slot) {
		if (telephonyManager == null) {
			try {
				// One default TelephonyManager serves every slot; the slot is passed to each
				// method call instead.
				telephonyManager = DeviceUtils.invokeStaticMethod(
						"android.telephony.TelephonyManager", "getDefault",
						null, null);
			} catch (Exception e) {
			}
		}
		return telephonyManager;
	}

	@Override
	public final boolean isSimReady(int slot) {
		Object telephonyManager = getTelephonyManager(slot);
		if (telephonyManager != null) {
			try {
				int simState = (Integer) DeviceUtils.invokeMethod(
						telephonyManager, "getSimState",
						new Class[] { int.class }, new Object[] { slot });
				// Only a state of 5 counts as ready; a throwing call, or a null or non-Integer
				// result, gives false.
				return simState == 0x5;
			} catch (Exception e) {

			}
		}
		return false;
	}

	@Override
	public final Uri getContentUri(int slot) {
		// The same address is returned for every slot.
		return Uri.parse("content://icc/adn_sub2");
	}

	@Override
	public final int getNetworkType(int slot) {
		// Queried with index 1 whatever slot is passed; 0 is returned when the manager or the call
		// fails.
		Object telephonyManager = getTelephonyManager(1);
		if (telephonyManager != null) {
			try {
				int ret = (Integer) DeviceUtils.invokeMethod(telephonyManager,
						"getNetworkType", new Class[] { int.class },
						new Object[] { 1 });
				return ret;
			} catch (Exception e) {

			}
		}
		return 0;
	}

	@Override
	public final int getCallState(int slot) {
		Object telephonyManager = getTelephonyManager(1);
		if (telephonyManager != null) {
			try {
				int ret = (Integer) DeviceUtils.invokeMethod(telephonyManager,
						"getCallState", new Class[] { int.class },
						new Object[] { 1 });
				return ret;
			} catch (Exception e) {

			}
		}
		return 0;
	}

	@Override
	public final String getDeviceId(int slot) {
		Object telephonyManager = getTelephonyManager(slot);
		if (telephonyManager != null) {
			try {
				String ret = (String) DeviceUtils.invokeMethod(
						telephonyManager, "getDeviceId",
						new Class[] { int.class }, new Object[] { slot });
				return ret;
			} catch (Exception e) {

			}
		}
		return null;
	}

	@Override
	public final String getSubscriberId(int slot) {
		Object telephonyManager = getTelephonyManager(slot);
		if (telephonyManager != null) {
			try {
				String ret = (String) DeviceUtils.invokeMethod(
						telephonyManager, "getSubscriberId",
						new Class[] { int.class }, new Object[] { slot });
				return ret;
			} catch (Exception e) {

			}
		}
		return null;
	}

	@Override
	public final int sendMultipartTextMessage(int slot, String destinationAddress,
			String scAddress, ArrayList message, ArrayList sentIntents,
			ArrayList deliveryIntents) {
		Object smsManager = getSmsManager(1);
		if (smsManager != null) {
			try {
				// Calls sendMultipartTextOnSubscription with subscription 1 and a null
				// service-centre address; returns 0 once the call returns, and 1 if the handle is
				// missing or the call throws.
				DeviceUtils.invokeMethod(smsManager,
						"sendMultipartTextOnSubscription", new Class[] {
								String.class, String.class, List.class,
								List.class, List.class, int.class },
						new Object[] { destinationAddress, null, message,
								sentIntents, deliveryIntents, 1 });
				return 0;
			} catch (Exception e) {

			}
		}
		return 1;
	}

	@Override
	public final boolean callNumber(int slot, String number) {
		boolean result = true;
		Intent intent = new Intent("android.intent.action.CALL",
				Uri.fromParts("tel", number, null));
		// This variant uses the capitalised "Subscription" extra key, and its value is fixed at 1
		// rather than slot.
		intent.putExtra("Subscription", 1);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Any failure to start the activity, such as no handler or a denied permission, returns
		// false.
		try {
			context.startActivity(intent);
		} catch (Throwable e) {
			result = false;
		}
		return result;
	}
}
