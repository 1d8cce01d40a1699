/*
 * Adapts BaseSim to a dual-SIM phone through the multi-SIM telephony and SMS classes, reached by
 * reflection, and passes the caller's simNum through to every operation. The MSimTelephonyManager
 * and MSimSmsManager instances come from their static getDefault methods, and the telephony
 * service is a "phone_msim" binder proxy. All three are cached in fields and created on first use.
 * The call-log column scheme is picked at construction by probing the call-log provider. Query
 * methods return false, 0 or null whenever a handle is missing or the reflective call throws.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.MsimTelephonyService;
import com.tencent.tms.internal.telephony.MsimTelephonyStub;
import com.tencent.tms.qlauncher.sim.ContentDetector;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class KTouchSimV2 extends BaseSim {

    /**
     * Multi-SIM binder proxy, cached after the first successful lookup.
     */
    private MsimTelephonyService phoneService = null;
    private Object smsManager = null;
    private Object telephonyManager = null;
    
    public KTouchSimV2(Context context) {
        super(context);
    }
    
    @Override
    protected final void initDetectionKeys() {
        // Defaults: call logs keyed by "simtype" with "1"/"2", SMS keyed by "sub_id" with "0"/"1".
        callLogKey = "simtype";
        smsKey = "sub_id";
        callLogValue1 = "1";
        callLogValue2 = "2";

        smsValue1 = "0";
        smsValue2 = "1";
        
        // A nonzero detectColumn result switches the call log to "sub_id" with "0"/"1". Zero keeps
        // the "simtype" defaults, so the two tables then use different value schemes.
        int simType = ContentDetector.detectColumn(context, CallLog.Calls.CONTENT_URI, "simtype");
        if (simType != 0) {
            callLogKey = "sub_id";
            callLogValue1 = "0";
            callLogValue2 = "1";
        }
    }

    @Override
    public final int sendMultipartTextMessage(int simNum,
                                           String to,
                                           String from,
                                           ArrayList parts,
                                           ArrayList sentIntents,
                                           ArrayList deliveryIntents) {
        // The manager is fetched and called with simNum, and from is not
        // used.
        Object sm = getSmsManager(simNum);
        // A missing MSimSmsManager is reported as 1, and a completed send as 0.
        if (sm == null)
            return 1;
        
        try {
            // Arguments are the destination, null in the second slot, the three lists and the int
            // simNum. Any mismatch with the target signature is caught and returns 1.
            DeviceUtils.invokeMethod(sm, "sendMultipartTextMessage", new Class[]{
                String.class,
                String.class,
                List.class,
                List.class,
                List.class,
                int.class
            }, new Object[]{
                to,
                null,
                parts,
                sentIntents,
                deliveryIntents,
                simNum
            });
            return 0;
        } catch (Exception e) {
        }
        
        return 1;
    }

    @Override
    public final boolean isSimReady(int simNum) {
        Object ts = getTelephonyManager(simNum);
        if (ts != null) {
            try {
                // The boxed Integer is unboxed. A null or wrong-typed return throws and is
                // reported as false.
                int simState = (Integer) DeviceUtils.invokeMethod(ts, "getSimState", new Class[]{
                    int.class
                }, new Object[]{
                    simNum
                });
                boolean ready = simState == TelephonyManager.SIM_STATE_READY;
                return ready;
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public final boolean callNumber(int simNum, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        // This uses the lowercase "subscription" key, holding simNum unchanged, plus a string
        // "Bluetooth" extra.
        intent.putExtra("subscription", simNum);
        intent.putExtra("Bluetooth", "true");
        // Needed because context is a plain Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        try {
            // Any Throwable from startActivity makes the method return false.
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
        }
        
        return false;
    }

    @Override
    public final Object getTelephonyManager(int simNum) {
        if (telephonyManager == null) {
            try {
                // The class is resolved by name at run time. If it is absent or getDefault throws,
                // the field stays null and every query returns its fallback.
                telephonyManager = DeviceUtils.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
            }
        }
        return telephonyManager;
    }

    @Override
    public final Object getSmsManager(int simNum) {
        if (smsManager == null) {
            try {
                // getDefault takes no arguments, hence the two nulls. A failed lookup is retried
                // on the next call.
                smsManager = DeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null); 
            } catch (Exception e) {
            }
        }
        return smsManager;
    }

    @Override
    public final int getNetworkType(int simNum) {
        // simNum selects the card. Failure returns 0, which equals NETWORK_TYPE_UNKNOWN.
        Object ts = getTelephonyManager(simNum);
        if (ts != null) {
            try {
                return (Integer) DeviceUtils.invokeMethod(ts, "getNetworkType", new Class[]{
                    int.class
                }, new Object[]{
                    simNum
                });
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final int getCallState(int simNum) {
        // Failure returns 0, the same value as CALL_STATE_IDLE.
        Object ts = getTelephonyManager(simNum);
        if (ts != null) {
            try {
                return (Integer) DeviceUtils.invokeMethod(ts, "getCallState", new Class[]{
                    int.class
                }, new Object[]{
                    simNum
                });
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final Uri getContentUri(int simNum) {
        // The same "iccmsim" ADN URI is returned for every simNum.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final Object getTelephonyService(int simNum) {
        // The proxy is returned as Object and may be null. simNum does not change which service is
        // bound.
        return lazyPhoneService(simNum);
    }
    
    @Override
    public final String getDeviceId(int simNum) {
        Object ts = getTelephonyManager(simNum);
        if (ts != null) {
            try {
                return (String)DeviceUtils.invokeMethod(ts, "getDeviceId", new Class[]{
                    int.class
                }, new Object[]{
                    simNum
                });

            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public final String getSubscriberId(int simNum) {
        Object ts = getTelephonyManager(simNum);
        if (ts != null) {
            try {
                return (String) DeviceUtils.invokeMethod(ts, "getSubscriberId", new Class[]{
                    int.class
                }, new Object[]{
                    simNum
                });

            } catch (Exception e) {
            }
        }
        return null;
    }

    private MsimTelephonyService lazyPhoneService(int simNum) {
        
        if (phoneService == null) {
            try {
                // Any Throwable from the lookup or the conversion leaves phoneService null.
                IBinder binder = DeviceUtils.getServiceBinder("phone_msim");
                phoneService = MsimTelephonyStub.asInterface(binder);
            } catch (Throwable e) {
            }
        }
        return phoneService;
    }
}
