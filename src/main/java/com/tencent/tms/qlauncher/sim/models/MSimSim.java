/*
 * Adapts a dual-SIM phone to the BaseSim methods through single objects that take the slot as an
 * argument. These are the result of MSimSmsManager.getDefault(), the result of
 * MSimTelephonyManager.getDefault(), and the "phone_msim" binder, each cached in a field and
 * retried while it is null. Identity and SIM-state queries pass the index to int-taking methods
 * called by reflection, whereas network type, call state, SMS sending and dialing always target
 * slot 1. Exceptions are caught and turned into null, false, a default constant or the code 1.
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

public class MSimSim extends BaseSim {
	public MSimSim(Context context) {
		super(context);
	}
	
	@Override
	protected final void initDetectionKeys() {
		// The call log is keyed by "subscription" and SMS by "sub_id"; both map slot 0 to "0" and
		// slot 1 to "1".
		callLogKey  = "subscription";
        smsKey      = "sub_id";
        smsValue1        = "0";
        callLogValue1    = "0";
        smsValue2        = "1";
        callLogValue2    = "1";
	}

	/**
	 * method proxy
	 */
	private PhoneInterface phoneCache = null;
	/**
	 * One instance per manager serves both slots; the slot travels as a method argument.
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
		// Only a non-null result is kept, so after a failure the next call repeats the reflective
		// getDefault().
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
				// Same retry-until-non-null rule as getSmsManager; the index does not choose an
				// instance.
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
                // getSimState(int) receives the index. A null or non-Integer result throws inside
                // the try, so the method returns false.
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
		// Fixed URI, the same for every index.
		return Uri.parse("content://iccmsim/adn_sub2");
	}

	@Override
	public final int getNetworkType(int index) {
		// The index is ignored: both the manager lookup and the reflective argument use slot 1.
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
		// Always queries slot 1; a missing manager or failed call gives CALL_STATE_IDLE.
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
                // A missing method, a failed invocation or a non-String result all end in null.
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
		// The trailing int argument fixes the slot at 1; the second argument is an empty string
		// rather than scAddress. Returns 0 after a call that does not throw, otherwise 1.
		final Object smsManager = getSmsManager(1);
        if (smsManager != null) {
            try {
            	final Class<?>[] param = {
                		String.class, String.class, List.class, List.class, List.class, int.class};
                final Object[] argv = new Object[]{
                		destinationAddress, "", parts, sentIntentsList, deliveryIntentsList, 1};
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
         // Only the "subscription" extra selects slot 1 here; the index parameter is not used.
         call.putExtra("subscription", 1);
         call.putExtra("Bluetooth", "true");
         call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         // Any Throwable from startActivity, such as a missing handler or permission, is reported
         // as false.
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
        // The binder is shared by all slots and looked up again on every call while it is still
        // null.
        if (phoneCache == null) {
            try {
                phoneCache = PhoneInterfaceStub.asInterface(DeviceUtils.getServiceBinder("phone_msim"));
            } catch (Throwable e) {
            }
        }
        return phoneCache;
    }
}
