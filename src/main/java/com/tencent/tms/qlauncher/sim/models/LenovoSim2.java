/*
 * Adapts a dual-SIM phone to the BaseSim methods through single objects that take the slot as an
 * argument. These are the result of android.telephony.MSimSmsManager.getDefault(), the result of
 * android.telephony.MSimTelephonyManager.getDefault(), and the "phone_msim" telephony binder, each
 * cached in a field. Per-slot queries call the manager's int-taking methods by reflection and pass
 * the index, while network type, call state, SMS sending and dialing always use slot 1. A failed
 * lookup leaves its field null, so the next call tries again, and reflective failures become null,
 * false, a default constant or the code 1.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.PhoneInterface;
import com.tencent.tms.internal.telephony.PhoneInterfaceStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class LenovoSim2 extends BaseSim {
	public LenovoSim2(Context context) {
		super(context);
	}
	
	@Override
	protected final void initDetectionKeys() {
        // The model check below may replace only callLogKey. Example: a model string "Lenovo
        // A660e" lowercases to "lenovo a660e", which contains "a660e", so callLogKey becomes
        // "sub_id", the same key as smsKey.
        callLogKey = "sim_slot_type";
        smsKey = "sub_id";
        smsValue1 = "0";
        callLogValue1 = "0";
        smsValue2 = "1";
        callLogValue2 = "1";
        
        // A660E
        if (DeviceUtils.getModel().toLowerCase().indexOf("a660e") >= 0) {
            callLogKey = "sub_id";
        }
	}

	/**
	 * method proxy
	 */
	private PhoneInterface phoneCache = null;
	/**
	 * Shared by both slots: the index is passed to the manager's methods instead of selecting an
	 * instance.
	 */
	private Object smsManager = null;
	private Object telephonyManager = null;
	
	/**
	 * overrides
	 */
	@Override
	public final Object getTelephonyService(int index) {
		return getPhoneInterface(index);
	}
	
	@Override
	public final Object getSmsManager(int index) {
		// Stays null after a failed or null-returning lookup, so the reflective call is repeated
		// on the next request; the index plays no part.
		if (smsManager == null) {
			try {
				smsManager = DeviceUtils.invokeStaticMethod(
							   "android.telephony.MSimSmsManager", 
							   "getDefault", null, null);
			} catch (Exception e) {
			}
		}
		return smsManager;
	}

	@Override
	public final Object getTelephonyManager(int index) {
		if (telephonyManager == null) {
			try {
				// Same retry-on-null caching as getSmsManager, and it also returns one object for
				// every index.
				telephonyManager = DeviceUtils.invokeStaticMethod(
							   "android.telephony.MSimTelephonyManager",
							   "getDefault", null, null);
			} catch (Exception e) {
			}
		}
		return telephonyManager;
	}

	@Override
	public final boolean isSimReady(int index) {
		final Object tm = getTelephonyManager(index);
        if (tm != null) {
            try {
                // Calls getSimState(int) with the slot. A null or non-Integer result throws inside
                // the try, and the method returns false.
                final Object stateObj = DeviceUtils.invokeMethod(tm, "getSimState",
                        new Class<?>[]{int.class}, new Object[]{index});
                final int state = (Integer) stateObj;
                return state == TelephonyManager.SIM_STATE_READY;
            } catch (Exception e) {
            }
        }
        return false;
	}

	@Override
	public final Uri getContentUri(int index) {
		// Fixed URI, returned for every index.
		return Uri.parse("content://iccmsim/adn_sub2");
	}

	@Override
	public final int getNetworkType(int index) {
		// Both the manager and the argument are fixed at slot 1 whatever index was passed, and
		// NETWORK_TYPE_UNKNOWN is returned when the manager is missing or the call fails.
		Object tm = getTelephonyManager(1);
        // run on SIM2
        if (tm != null) {
            try {
                final Object obj = DeviceUtils.invokeMethod(tm, "getNetworkType",
                		  new Class<?>[]{int.class}, new Object[]{1});
                return (Integer) obj;
            } catch (Exception e) {
            }
        }
		return TelephonyManager.NETWORK_TYPE_UNKNOWN;
	}

	@Override
	public final int getCallState(int index) {
		// Always asks for slot 1's call state; a missing manager or failed call gives
		// CALL_STATE_IDLE.
		final Object tm = getTelephonyManager(1);
        if (tm != null) {
            try {
                final Object result = DeviceUtils.invokeMethod(tm, "getCallState",
                     new Class<?>[]{int.class}, new Object[]{1});
                return (Integer)result;
            } catch (Exception e) {
            }
        }
		return TelephonyManager.CALL_STATE_IDLE;
	}

	@Override
	public final String getDeviceId(int index) {
		final Object tm = getTelephonyManager(index);
        if (tm != null) {
            try {
                // Returns null when the manager is missing, the method cannot be invoked, or the
                // result is not a String.
                return (String) DeviceUtils.invokeMethod(tm, "getDeviceId",
                		new Class<?>[]{int.class}, new Object[]{index});
            } catch (Exception e) {
            }
        }
        return null;
	}

	@Override
	public final String getSubscriberId(int index) {
		final Object tm = getTelephonyManager(index);
        if (tm != null) {
            try {
                return (String) DeviceUtils.invokeMethod(tm, "getSubscriberId",
                		new Class<?>[]{int.class}, new Object[]{index});
            } catch (Exception e) {
            }
        }
        return null;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public final int sendMultipartTextMessage(int index, String destinationAddress, String scAddress,
			ArrayList parts, ArrayList sentIntentsList, ArrayList deliveryIntentsList) {
		// Calls the six-argument sendMultipartTextMessage, whose trailing int is the slot, always
		// 1; null stands in for scAddress. Returns 0 unless the manager is missing or the call
		// throws, and then 1.
		final Object smsManager = getSmsManager(1);
        if (smsManager != null) {
            try {
            	final Class<?>[] param = {
                		String.class, String.class, List.class, List.class, List.class, int.class};
                final Object[] argv = new Object[]{
                		destinationAddress, null, parts, sentIntentsList, deliveryIntentsList, 1};
                DeviceUtils.invokeMethod(smsManager, "sendMultipartTextMessage", param, argv);
                return 0;
            } catch (Exception e) {
            }
        }
        return 1;
	}

	@Override
	public final boolean callNumber(int index, String number) {
		 final Intent call = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
         // Both the "subscription" and "SPECIFIED_SUB" extras carry slot 1 regardless of index.
         call.putExtra("subscription", 1);
         // lenovo
         call.putExtra("SPECIFIED_SUB", 1);
         call.putExtra("Bluetooth", "true");
         call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         // Any Throwable from startActivity is reported as false.
         try {
             context.startActivity(call);
             return true;
         } catch (Throwable e) {
        	 return false;
         }
	}
	
	/**
	 * Inner Methods
	 */
	private PhoneInterface getPhoneInterface(int index) {
        // One service serves all slots and the index is ignored; a failed lookup leaves the field
        // null, so it is tried again next time.
        if (phoneCache == null) {
            try {
                phoneCache = PhoneInterfaceStub.asInterface(DeviceUtils.getServiceBinder("phone_msim"));
            } catch (Throwable e) {
            }
        }
        return phoneCache;
    }
}
