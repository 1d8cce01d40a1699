/*
 * Adapts a dual-SIM telephony layer to the BaseSim contract by reaching platform classes that are
 * not in the public SDK, using reflection and binder stubs. Three handles are created on first
 * use, cached in fields and shared by every slot: the binder for the "phone_msim" service and the
 * default objects of the two multi-SIM manager classes named in strings. Queries invoke
 * slot-taking methods on these handles by name and turn any exception into false, 0 or null, so
 * those values can mean "unknown" as well as a real reading.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tms.internal.telephony.TelephonyMsimService;
import com.tencent.tms.internal.telephony.TelephonyMsimStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class ZTESimV2 extends BaseSim {
	/**
	 * Stays null after a failed lookup, so each getPhoneService call tries again until one
	 * succeeds.
	 */
	private TelephonyMsimService phoneService = null;
	private  Object smsManager = null;
	private  Object telephonyManager = null;

	@Override
	public final Object getTelephonyService(int slot) {
		return getPhoneService(slot);
	}
	public ZTESimV2(Context context) {
		super(context);
	}

	@Override
	protected final void initDetectionKeys() {
		// Fills the inherited detection fields: call logs tell the cards apart by mode_id 1 and 2,
		// SMS by sub_id 0 and 1.
		callLogKey = "mode_id";
		smsKey = "sub_id";
		callLogValue1 = "1";
		callLogValue2 = "2";
		smsValue1 = "0";
		smsValue2 = "1";
	}

	private TelephonyMsimService getPhoneService(int slot) {
		if (phoneService == null) {
			try {
				// Any Throwable is swallowed here, so getTelephonyService can return null.
				phoneService = TelephonyMsimStub
						.asInterface(DeviceUtils
								.getServiceBinder("phone_msim"));
			} catch (Throwable e) {
			}
		}
		return phoneService;
	}

	@Override
	public final Object getSmsManager(int slot) {
		// The slot does not choose the instance; one default object serves every slot.
		if (smsManager == null) {
			try {
				smsManager = DeviceUtils.invokeStaticMethod(
						"android.telephony.MSimSmsManager", "getDefault", null,
						null);
			} catch (Exception e) {
			}
		}
		return smsManager;
	}

	@Override
	public final Object getTelephonyManager(int slot) {
		if (telephonyManager == null) {
			try {
				telephonyManager = DeviceUtils.invokeStaticMethod(
						"android.telephony.MSimTelephonyManager", "getDefault",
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
				// Only a state of 5 counts as ready; a missing manager, a throwing call, or a null
				// or non-Integer result gives false.
				return simState == 0x5;
			} catch (Exception e) {
				
			}
		}
		return false;
	}

	@Override
	public final Uri getContentUri(int slot) {
		return Uri.parse("content://iccmsim/adn_sub2");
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
		// Sent with subscription 1 and a null service-centre address instead of slot and
		// scAddress; 0 means the reflective call returned, 1 that the manager was missing or the
		// call threw.
		Object smsManager = getSmsManager(1);
		if (smsManager != null) {
			try {
				DeviceUtils.invokeMethod(smsManager,
						"sendMultipartTextMessage", new Class[] {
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
		// The card is chosen only by this extra, fixed at 1.
		intent.putExtra("subscription", 1);
		// NEW_TASK is needed because context need not be an Activity, and starting an activity
		// from another Context without it throws.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Throwable e) {
			result = false;
		}
		return result;
	}
}
