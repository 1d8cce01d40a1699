/*
 * Adapts a dual-SIM phone to the BaseSim methods through the standard telephony system service,
 * whose slot-taking "...Gemini" methods are called by reflection with the index, and through two
 * SMS binders named "isms" and "isms2". The detection values are resolved when initDetectionKeys
 * runs: getSimSlotIndex reads each slot's serial number through the telephony manager, asks
 * ContentDetector to match it, and otherwise falls back to ContentDetector.findIndex. Network
 * type, call state, the content URI and dialing always target slot 1. Dialing picks one of three
 * intents depending on what DeviceUtils reports about the platform level.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.SmsService;
import com.tencent.tms.internal.telephony.SmsServiceStub;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.ContentDetector;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

public class MTKSim extends BaseSim {
	public MTKSim(Context context) {
		super(context);
	}
	
	@Override
	protected final void initDetectionKeys() {
		callLogKey = "simid";
        smsKey = "sim_id";
        // Each SIM's value is resolved from provider data, first by serial number and then by
        // slot, and a negative result falls back to "0" or "1". Example: if the slot 1 lookup
        // returns -1, smsValue2 and callLogValue2 become "1".
        int index1 = getSimSlotIndex(0);
        smsValue1 = index1 < 0 ? "0" : String.valueOf(index1);
        // The call-log value for each slot reuses the SMS value, so both keys carry the same
        // number.
        callLogValue1 = smsValue1;
        int index2 = getSimSlotIndex(1);
        smsValue2 = index2 < 0 ? "1" : String.valueOf(index2);
        callLogValue2 = smsValue2;
	}

	/**
	 * method proxy
	 */
	private Object phoneService = null;
	private SmsService[] ismsArray = null;
	private Object telephonyService = null;
	
	/**
	 * overrides
	 */
	@Override
	public final Object getTelephonyService(int index) {
		// A null lookup or a caught Throwable leaves the field null, so the next call tries again;
		// the index is ignored.
		if (phoneService == null) {
			try {
				phoneService = TelephonyStub.asInterface(DeviceUtils.getServiceBinder(Context.TELEPHONY_SERVICE));
			} catch (Throwable e) {
			}
		}
		return phoneService;
	}
	
	@Override
	public final Object getSmsManager(int index) {
		return getIsms(index);
	}

	@Override
	public final Object getTelephonyManager(int index) {
		if (telephonyService == null) {
			try {
				// Returns the ordinary TelephonyManager for every index, and slot selection
				// happens through the argument given to its reflective methods.
				telephonyService = context.getSystemService(Context.TELEPHONY_SERVICE);
			} catch (Exception e) {
			}
		}
		return telephonyService;
	}
	
	@Override
	public final boolean isSimReady(int index) {
		final Object tm = getTelephonyManager(index);
        if (tm != null) {
            try {
                // getSimStateGemini(int) takes the slot; any reflection error, or a null or
                // non-Integer result, yields false.
                final Object stateObj = DeviceUtils.invokeMethod(tm, "getSimStateGemini",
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
		Uri uri;
		try {
			uri = (Uri) DeviceUtils.invokeStaticMethod(
					 "com.mediatek.providers.contacts.SimCardUtils", "getSimUri",
					 new Class<?>[]{int.class}, new Object[]{1});
		} catch (Exception e) {
			uri = Uri.parse("content://icc/adn2");
		}
		return uri;
	}

	@Override
	public final int getNetworkType(int index) {
		// The index is ignored: getNetworkTypeGemini is always asked about slot 1.
		final Object tm = getTelephonyManager(1);
        if (tm != null) {
            try {
                final Object result = DeviceUtils.invokeMethod(tm, "getNetworkTypeGemini",
                     new Class<?>[]{int.class}, new Object[]{1});
                return (Integer)result;
            } catch (Exception e) {
            }
        }
        return TelephonyManager.NETWORK_TYPE_UNKNOWN;
	}

	@Override
	public final int getCallState(int index) {
		// Always slot 1; CALL_STATE_IDLE covers a missing manager or a failed reflective call.
		final Object tm = getTelephonyManager(1);
        if (tm != null) {
            try {
                final Object result = DeviceUtils.invokeMethod(tm, "getCallStateGemini",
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
                // Null comes back when getDeviceIdGemini cannot be invoked or returns a
                // non-String.
                return (String) DeviceUtils.invokeMethod(tm, "getDeviceIdGemini",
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
                // Same pattern as getDeviceId, using getSubscriberIdGemini with the index.
                return (String) DeviceUtils.invokeMethod(tm, "getSubscriberIdGemini",
                		new Class<?>[]{int.class}, new Object[]{index});
            } catch (Exception e) {
            }
        }
        return null;
	}

	@Override
	public final boolean callNumber(int index, String number) {
		 // Three paths with slot 1 in every set of extras. When isIceCreamSandwichOrLater() is
		 // false, a broadcast with action "out_going_call_to_phone_app" is sent. If that throws,
		 // or when only isJellyBeanOrLater() is false, an explicit broadcast goes to
		 // com.android.phone's OutgoingCallReceiver. Otherwise ACTION_CALL starts an activity. The
		 // broadcast paths return true once sent, not once a call starts.
		 if (!DeviceUtils.isIceCreamSandwichOrLater()) {
	            try {
	                final Intent call = new Intent("out_going_call_to_phone_app");
	                call.putExtra("number", number);
	                call.putExtra("simId", 1);
	                call.putExtra("com.android.phone.extra.slot", 1);
	                call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                context.sendBroadcast(call);
	                return true;
	            } catch (Exception e) {
	            }
	        }
	        // On the oldest platforms this is reached only if the first broadcast threw, since
	        // success returns above.
	        if (!DeviceUtils.isJellyBeanOrLater()) {
	            try {
	                final Intent call = new Intent("com.android.phone.OutgoingCallReceiver");
	                call.putExtra("com.android.phone.extra.slot", 1);
	                call.putExtra("simId", 1);
	                call.putExtra("com.android.phone.force.slot", true);
	                call.setClassName("com.android.phone", "com.android.phone.OutgoingCallReceiver");
	                call.setData(Uri.fromParts("tel", number, null));
	                context.sendBroadcast(call);
	                return true;
	            } catch (Exception e) {
	            }
	        } else {
	            final Intent call = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
	            call.putExtra("simId", 1);
	            call.putExtra("com.android.phone.extra.slot", 1);
	            call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            try {
	                context.startActivity(call);
	                return true;
	            } catch (Throwable e) {
	            	return false;
	            }
	        }
	        // Reached only when the OutgoingCallReceiver broadcast throws, because every other
	        // path returns.
	        return false;
	}

	/**
	 * Inner Methods
	 */
	private String getSimSerialNumber(int index) {
		// Reads the slot's serial through getSimSerialNumberGemini(int); null when the manager or
		// method is unavailable.
		final Object tm = getTelephonyManager(index);
        if (tm != null) {
            try {
                return (String) DeviceUtils.invokeMethod(tm, "getSimSerialNumberGemini",
                		new Class<?>[]{int.class}, new Object[]{index});
            } catch (Exception e) {
            }
        }
        return null;
	}
	
	private int getSimSlotIndex(int index) {
		// A serial match wins, and -1 remains only if both lookups are negative. Example:
		// findIndexBySerial returning 2 gives 2 without calling findIndex; a null serial or
		// negative match lets findIndex(context, index) decide.
		int slot = -1;
		String serial = getSimSerialNumber(index);
		if (serial != null) {
			slot = ContentDetector.findIndexBySerial(context,serial);
		}
        if(slot < 0) {
        	slot = ContentDetector.findIndex(context,index);
        }
        return slot;
	}
	
	private SmsService getIsms(int index) {
		 // The array is created before the binder lookups, so after a throw it stays with null
		 // entries and is not retried; the index must be 0 or 1.
		 if (ismsArray == null) {
	            try {
	            	ismsArray = new SmsService[2];
	            	ismsArray[0] = SmsServiceStub.asInterface(
	                        DeviceUtils.getServiceBinder("isms"));
	            	ismsArray[1] = SmsServiceStub.asInterface(
	                        DeviceUtils.getServiceBinder("isms2"));
	            } catch (Throwable e) {
	            }
	        }
	        return ismsArray != null? ismsArray[index] : null;
	 }
}
