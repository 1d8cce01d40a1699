/*
 * Adapts a dual-SIM phone to the BaseSim methods by reaching one telephony object per slot.
 * SmsManager and TelephonyManager instances come from a reflective static getDefault(int) call for
 * slots 0 and 1, and telephony services come from the binders named "phone0" and "phone1". Each
 * private loader builds its two-element cache on first use and returns the entry at the given
 * index, which must be 0 or 1. Several methods ignore their index and always use slot 1 or a fixed
 * URI. Failures are swallowed and reported as null, false, a default constant or the code 1.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;

public class LenovoSim extends BaseSim {
	public LenovoSim(Context context) {
		super(context);
	}
	
	@Override
	protected final void initDetectionKeys() {
		callLogKey = "phoneid";
		smsKey = "phone_id";
		callLogValue1 = "0";
        callLogValue2 = "1";
        smsValue1 = "0";
        smsValue2 = "1";
	}

	/**
	 * method proxy
	 */
	private TelephonyService[] phoneCache = null;
	private SmsManager smsManagers[] = null;
	private TelephonyManager[] telephonyManagers = null;
	
	/**
	 * overrides
	 */
	@Override
	public final Object getTelephonyService(int index) {
		return getPhoneInterface(index);
	}
	
	@Override
	public final Object getSmsManager(int index) {
		return loadSmsManager(index);
	}

	@Override
	public final Object getTelephonyManager(int index) {
		return loadTelephonyManager(index);
	}

	@Override
	public final boolean isSimReady(int index) {
		// A missing manager for the slot counts as not ready, so true comes only from
		// SIM_STATE_READY.
		TelephonyManager tm = loadTelephonyManager(index);
        if(tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY){
            return true;
        }
        return false;
	}

	@Override
	public final Uri getContentUri(int index) {
        // The same URI is returned for every index.
        return Uri.parse("content://icc2/adn");
	}

	@Override
	public final int getNetworkType(int index) {
        // The index is not used: the slot 1 manager answers every call, and NETWORK_TYPE_UNKNOWN
        // covers a missing manager.
        TelephonyManager tm = loadTelephonyManager(1);
        if (tm != null) {
            return tm.getNetworkType();
        }
		return TelephonyManager.NETWORK_TYPE_UNKNOWN;
	}

	@Override
	public final int getCallState(int index) {
		// Like getNetworkType, this always reads slot 1 and reports CALL_STATE_IDLE when that
		// manager is missing.
		TelephonyManager tm = loadTelephonyManager(1);
        if (tm != null) {
            return tm.getCallState();
        }
		return TelephonyManager.CALL_STATE_IDLE;
	}

	@Override
	public final String getDeviceId(int index) {
		TelephonyManager tm = loadTelephonyManager(index);
        if (tm != null) {
            return tm.getDeviceId();
        }
        return null;
	}

	@Override
	public final String getSubscriberId(int index) {
		TelephonyManager tm = loadTelephonyManager(index);
        if (tm != null) {
            return tm.getSubscriberId();
        }
        return null;
	}

	@Override
	public final int sendMultipartTextMessage(int index, String destinationAddress, String scAddress,
			ArrayList parts, ArrayList sentIntentsList, ArrayList deliveryIntentsList) {
		// Always sends through the slot 1 manager and passes null instead of scAddress; returns 0
		// when the call does not throw and 1 when the manager is missing or sending throws.
		SmsManager smsManager = loadSmsManager(1);
		if (smsManager != null) {
	    	try {
	    		smsManager.sendMultipartTextMessage(destinationAddress, null, parts, sentIntentsList, deliveryIntentsList);
	    		return 0;
	    	} catch (Exception e) {
	    	}
		}
        return 1;
	}

	@Override
	public final boolean callNumber(int index, String number) {
        final Intent call = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        // The extras carry slot 1 whatever index was passed.
        call.putExtra("phone_id", 1);
        call.putExtra("Bluetooth", "true");
        // lenovo
        call.putExtra("com.android.phone.extra.SIM_SELECTED", true);
        call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Any Throwable from startActivity, such as ActivityNotFoundException or
        // SecurityException, is reported as false.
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
	private TelephonyService getPhoneInterface(int index) {
    	// The array is created before the binders are looked up, so a failed lookup leaves null
    	// entries that are never retried; an index outside 0..1 throws
    	// ArrayIndexOutOfBoundsException.
    	if (phoneCache == null) {
        	try {
        		phoneCache = new TelephonyService[2];
        		phoneCache[0] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone0"));
        		phoneCache[1] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone1"));
	        } catch (Throwable e) {
			}
    	}
        return phoneCache != null? phoneCache[index] : null;
    }
	
	private SmsManager loadSmsManager(int index) {
		if (smsManagers == null) {
			// Allocated outside the try, so the array exists after the first call even if
			// getDefault(int) failed, and later calls return the null entry without trying again.
			smsManagers = new SmsManager[2];
			try {
				// Both slots share one try, so an exception for slot 0 leaves slot 1 unset as
				// well.
				smsManagers[0] = (SmsManager) DeviceUtils.invokeStaticMethod("android.telephony.SmsManager",
                           "getDefault",
                           new Class<?>[]{int.class}, new Object[]{0});
				smsManagers[1] = (SmsManager) DeviceUtils.invokeStaticMethod("android.telephony.SmsManager",
                           "getDefault",
                           new Class<?>[]{int.class}, new Object[]{1});
			} catch (Exception e) {
			}
		}
		return smsManagers[index];
	}
	
	private TelephonyManager loadTelephonyManager(int index) {
		if (telephonyManagers == null) {
			// Same one-shot caching as loadSmsManager: a failure is not retried, and a throw on
			// slot 0 also skips slot 1.
			telephonyManagers = new TelephonyManager[2];
			try {
				telephonyManagers[0] = (TelephonyManager) DeviceUtils.invokeStaticMethod(
								"android.telephony.TelephonyManager",
								"getDefault",
								new Class<?>[]{int.class}, new Object[]{0});
				telephonyManagers[1] = (TelephonyManager) DeviceUtils.invokeStaticMethod(
								"android.telephony.TelephonyManager",
								"getDefault",
								new Class<?>[]{int.class}, new Object[]{1});
			} catch (Exception e) {
			}
		}
		return telephonyManagers[index];
	}
}
