/*
 * Adapts a dual-radio phone to the BaseSim methods. The second radio is reached through a second
 * system service named Context.TELEPHONY_SERVICE plus the char '2', which gives "phone2".
 * getSimSlot maps a logical index to a physical slot by checking whether the primary SIM is ready
 * and GSM, and getTelephonyManager, getIsms and getContentUri go through that mapping. Status and
 * identity queries first use the primary TelephonyManager when its phone type fits the index, and
 * for index 1 fall back to no-argument reflective calls on the "phone2" service.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.SmsService;
import com.tencent.tms.internal.telephony.SmsServiceStub;
import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

public class MotoSim extends BaseSim {
	public MotoSim(Context context) {
		super(context);
	}
	
	@Override
	protected final void initDetectionKeys() {
		// The two keys list their values in opposite order: slot 0 is "1" for the call log but "2"
		// for SMS, and slot 1 is the reverse.
		callLogKey = "network";
        smsKey = "mode";
        callLogValue1 = "1";
        callLogValue2 = "2";
        smsValue1 = "2";
        smsValue2 = "1";
	}

	/**
	 * method proxy
	 */
	private final String phoneServiceName = "phone";
	private TelephonyService[] phones = null;
	private SmsService[] isms = null;
	private Object[] telephonyManagers = null;
	
	/**
	 * overrides
	 */
	@Override
	public final Object getTelephonyService(int index) {
		return getPhoneInterface(index);
	}
	
	@Override
	public final Object getSmsManager(int index) {
		return getIsms(index);
	}

	@Override
	public final Object getTelephonyManager(int index) {
		if (telephonyManagers == null) {
			// The runtime array type is TelephonyManager[], so storing a service of another class
			// throws ArrayStoreException, which the catch absorbs and which leaves that entry
			// null. Because the array exists before the try, a failure is never retried.
			telephonyManagers = new TelephonyManager[2];
			try {
				telephonyManagers[0] = context.getSystemService(Context.TELEPHONY_SERVICE);
				telephonyManagers[1] = context.getSystemService(Context.TELEPHONY_SERVICE + '2');
			} catch (Exception e) {
			}
		}
		// Indexed by getSimSlot(index), not by the index itself. Example: index 1 on a phone whose
		// primary SIM is ready and GSM maps to slot 0, the primary manager.
		return telephonyManagers != null? telephonyManagers[getSimSlot(index)] : null;
	}

	@Override
	public final boolean isSimReady(int index) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // the primary radio serves slot 0 when it is CDMA and slot 1 when it is GSM
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY &&
            (index <= 0 && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ||
             index > 0 && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)) {
            return true;
        }
        // Only index 1 falls back to the "phone2" service, whose no-argument getSimState() is
        // called by reflection.
        if (index == 1) {
            try {
                Object obj = context.getSystemService(Context.TELEPHONY_SERVICE + '2');
                if (obj != null) {
                	final Object result;
                    result = DeviceUtils.invokeMethod(obj, "getSimState", null, null);
                    return (Integer) result == TelephonyManager.SIM_STATE_READY;
                }
            } catch (Exception e) {
            }
        }
        
		return false;
	}

	@Override
	public final Uri getContentUri(int index) {
		return getSimSlot(1) == 0
            ? Uri.parse("content://icc/adn")
            : Uri.parse("content://icc/adn2");
	}

	@Override
	public final int getNetworkType(int index) {
		try {
            // Always reads the "phone2" service regardless of index, and returns
            // NETWORK_TYPE_UNKNOWN when it is absent or the reflective call fails.
            Object obj = context.getSystemService(Context.TELEPHONY_SERVICE + '2');
            if (obj != null) {
                Object result = DeviceUtils.invokeMethod(obj, "getNetworkType", null, null);
                return (Integer) result;
            }
        } catch (Exception e) {
        }
		return TelephonyManager.NETWORK_TYPE_UNKNOWN;
	}

	@Override
	public final int getCallState(int index) {
		try {
            // Same fixed "phone2" source as getNetworkType, with CALL_STATE_IDLE as the fallback.
            Object obj = context.getSystemService(Context.TELEPHONY_SERVICE + '2');
            if (obj != null) {
                Object result = DeviceUtils.invokeMethod(obj, "getCallState", null, null);
                return (Integer) result;
            }
        } catch (Exception e) {
        }
		return TelephonyManager.CALL_STATE_IDLE;
	}

	@Override
	public final String getDeviceId(int index) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Same phone-type test as isSimReady. Example: a ready CDMA SIM on the primary radio
        // answers index 0 directly, while index 1 goes to the "phone2" service.
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY &&
            (index <= 0 && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ||
             index > 0 && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)) {
            return tm.getDeviceId();
        }
        if (index == 1) {
            try {
                Object obj = context.getSystemService(Context.TELEPHONY_SERVICE + '2');
                if (obj != null) {
                	final Object result;
                    result = DeviceUtils.invokeMethod(obj, "getDeviceId", null, null);
                    return (String) result;
                }
            } catch (Exception e) {
            }
        }
        return null;
	}

	@Override
	public final String getSubscriberId(int index) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Same primary-then-"phone2" order as getDeviceId; any other index that fails the test
		// returns null.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY &&
	                (index <= 0 && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA ||
	                 index > 0 && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM)) {
	                return tm.getSubscriberId();
		}
		if (index == 1) {
            try {
                Object obj = context.getSystemService(Context.TELEPHONY_SERVICE + '2');
                if (obj != null) {
                	final Object result;
                    result = DeviceUtils.invokeMethod(obj, "getSubscriberId", null, null);
                    return (String) result;
                }
            } catch (Exception e) {
            }
        }
		return null;
	}

	@Override
	public final boolean callNumber(int index, String number) {
		final Intent call = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
	    // The "phone" extra comes from getRadioType(1), which always gives "GSM".
	    call.putExtra("phone", getRadioType(1));
	    call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
        // The array is created inside the try before any lookup, so a failing binder call leaves
        // null entries that are not looked up again.
        if (phones == null) {
            try {
            	phones = new TelephonyService[2];
            	phones[0] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
                phones[1] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone2"));
            } catch (Throwable e) {
            }
        }
        return phones != null? phones[index] : null;
    }
	
	private SmsService getIsms(int index) {
        if (isms == null) {
        	try {
        		isms = new SmsService[2];
            	isms[0] = SmsServiceStub.asInterface(
                        DeviceUtils.getServiceBinder("isms"));
            	isms[1] = SmsServiceStub.asInterface(
                        DeviceUtils.getServiceBinder("isms2"));
            } catch (Throwable e) {
            }
        }
        // Maps through getSimSlot like getTelephonyManager, so index 1 may return the "isms"
        // binder.
        return isms != null? isms[getSimSlot(index)] : null;
    }
	
	private int getSimSlot(int simId) {
       // Zero and negative indexes map to slot 0. A positive index maps to slot 0 when the primary
       // SIM is ready and GSM, and to slot 1 otherwise. Example: index 1 with no ready primary SIM
       // gives 1.
       if (simId <= 0) {
           return 0;
       }
       final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
       return tm.getSimState() == TelephonyManager.SIM_STATE_READY
                && tm.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM
                ? 0
                : 1;
    }
	
    private static String getRadioType(int index) {
        // The index is ignored.
        return "GSM";
    }
}
