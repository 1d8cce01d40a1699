/*
 * Adapts BaseSim to a dual-SIM phone through the multi-SIM telephony and SMS classes, reached by
 * reflection. The MSimTelephonyManager and MSimSmsManager instances and a "phone_msim" binder
 * proxy are each cached in a field on first use and retried while still null. Sending, calling,
 * network type and call state always use subscription index 1. SIM readiness, device id and
 * subscriber id use the caller's simNum. Failures are turned into 1, false, 0 or null, never
 * thrown.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.MsimTelephonyService;
import com.tencent.tms.internal.telephony.MsimTelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class LaSim extends BaseSim {

    /**
     * Cached multi-SIM binder proxy, null until a lookup succeeds.
     */
    private MsimTelephonyService phoneService = null;
    private Object smsManager = null;
    private Object telephonyManager = null;

    public LaSim(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        // Both tables are keyed by "sub_id", with "0" for the first card and "1" for the second.
        smsKey = "sub_id";
        callLogKey = "sub_id";

        smsValue1 = "0";
        callLogValue1 = "0";

        smsValue2 = "1";
        callLogValue2 = "1";
    }

    @Override
    public final int sendMultipartTextMessage(int simNum,
                                           String to,
                                           String from,
                                           ArrayList parts,
                                           ArrayList sentIntents,
                                           ArrayList deliveryIntents) {
        // getSmsManager ignores its argument, so the index here makes no difference to which
        // instance is returned.
        Object sm = getSmsManager(1);
        if (sm == null)
            return 1;
        
        try {
            // The second slot is an empty string rather than null, and the trailing int is fixed
            // at 1. A missing method or a failure inside the call is caught and returns 1.
            DeviceUtils.invokeMethod(sm, "sendMultipartTextMessage", new Class[]{
                String.class,
                String.class,
                List.class,
                List.class,
                List.class,
                int.class
            }, new Object[]{
                to,
                "",
                parts,
                sentIntents,
                deliveryIntents,
                1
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
                // simNum is passed through here. A throw or a null result gives false.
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
        // The lowercase "subscription" extra is always 1. Alongside it go a string "Bluetooth"
        // extra and a boolean "Cdma_Supp" extra set to true.
        intent.putExtra("subscription", 1);
        intent.putExtra("Bluetooth", "true");
        intent.putExtra("Cdma_Supp", true);
        // Required since context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        
        try {
            // Any Throwable from startActivity turns into false.
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
        }
        
        return false;
    }

    @Override
    public final Uri getContentUri(int simNum) {
        // The same "iccmsim" ADN URI is returned for every simNum.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final Object getTelephonyManager(int simNum) {
        if (telephonyManager == null) {
            try {
                // If the class is missing or getDefault throws, the field stays null and the
                // lookup runs again next time.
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
                // The manager is cached once getDefault returns non-null.
                smsManager = DeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null); 
            } catch (Exception e) {
            }
        }
        return smsManager;
    }

    @Override
    public final int getNetworkType(int simNum) {
        // Index 1 is used whatever simNum is. Failure returns 0.
        Object ts = getTelephonyManager(1);
        if (ts != null) {
            try {
                return (Integer) DeviceUtils.invokeMethod(ts, "getNetworkType", new Class[]{
                    int.class
                }, new Object[]{
                    1
                });
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final int getCallState(int simNum) {
        // Index 1 is used whatever simNum is. 0 on failure equals CALL_STATE_IDLE.
        Object ts = getTelephonyManager(1);
        if (ts != null) {
            try {
                return (Integer) DeviceUtils.invokeMethod(ts, "getCallState", new Class[]{
                    int.class
                }, new Object[]{
                    1
                });
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final Object getTelephonyService(int simNum) {
        return lazyPhoneService(simNum);
    }
    
    @Override
    public final String getDeviceId(int simNum) {
        // Unlike the fixed-index queries, this passes simNum through to the int overload.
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
        // A failure or a missing manager yields null.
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
                // Throwable is caught, so even errors during binding leave phoneService null for a
                // later retry.
                IBinder binder = DeviceUtils.getServiceBinder("phone_msim");
                phoneService = MsimTelephonyStub.asInterface(binder);
            } catch (Throwable e) {
            }
        }
        return phoneService;
    }
}
