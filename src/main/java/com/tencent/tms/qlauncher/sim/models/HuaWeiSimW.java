/*
 * Adapts the shared BaseSim operations to a dual-SIM phone by reaching its multi-SIM telephony and
 * SMS classes through reflection. Three fields cache lazily created handles: the
 * MSimTelephonyManager and MSimSmsManager instances from their static getDefault calls, and a
 * binder proxy for the "phone_msim" service. Each getter creates its handle on its first call and
 * tries again on later calls while the field is still null. Query methods go through the cached
 * manager and fall back to false, 0 or null when the handle is missing or the reflective call
 * throws. Sending, calling, network type and call state always use subscription index 1, whatever
 * simNum is passed.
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

public class HuaWeiSimW extends BaseSim {

    /**
     * Binder proxy for "phone_msim", created on the first getTelephonyService call and left null
     * if the lookup fails.
     */
    private MsimTelephonyService phoneService = null;
    private Object smsManager = null;
    private Object telephonyManager = null;

    public HuaWeiSimW(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        // Call-log rows are matched on the "subscription" column and SMS rows on "sub_id". In
        // both, "0" marks the first card and "1" the second.
        callLogKey = "subscription";
        smsKey = "sub_id";

        smsValue1 = "0";
        callLogValue1 = "0";

        smsValue2 = "1";
        callLogValue2 = "1";
    }

    @Override
    public final int sendMultipartTextMessage(int simNum, String to, String from, ArrayList parts, ArrayList sentIntents,
            ArrayList deliveryIntents) {
        // getSmsManager ignores its argument, so every index returns the same cached instance. A
        // null manager is reported as 1 (failure), and a completed send as 0.
        Object sm = getSmsManager(1);
        if (sm == null) {
            return 1;
        }

        try {
            // The method is looked up by name and the exact six-parameter signature. The second
            // slot gets null and from is never used. The trailing int is fixed at 1, so simNum has
            // no effect here. Any reflection failure, including a missing method, falls into the
            // catch and returns 1.
            DeviceUtils.invokeMethod(sm, "sendMultipartTextMessage", new Class[] { String.class, String.class,
                    List.class, List.class, List.class, int.class }, new Object[] { to, null, parts, sentIntents,
                    deliveryIntents, 1 });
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
                // The Integer result is unboxed, so a null return throws here and is turned into
                // false by the catch.
                int simState = ((Integer) DeviceUtils.invokeMethod(ts, "getSimState", new Class[] { int.class },
                        new Object[] { simNum }));
                // Only SIM_STATE_READY counts. Any other state, such as absent or PIN required,
                // gives false.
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
        // The "subscription" extra is always 1, whatever simNum is.
        intent.putExtra("subscription", 1);
        // Needed because context is a plain Context, and Android rejects activity starts from a
        // non-Activity context without a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // Any Throwable from startActivity, for example a missing call permission or no
            // matching activity, makes the method return false.
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
        }

        return false;
    }

    @Override
    public final Uri getContentUri(int simNum) {
        // The same ADN URI is returned for every simNum.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final Object getTelephonyManager(int simNum) {
        if (telephonyManager == null) {
            try {
                // If getDefault throws, the field stays null and the next call tries again.
                telephonyManager = DeviceUtils
                        .invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
            }
        }
        return telephonyManager;
    }

    @Override
    public final Object getSmsManager(int simNum) {
        if (smsManager == null) {
            try {
                smsManager = DeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
            } catch (Exception e) {
            }
        }
        return smsManager;
    }

    @Override
    public final int getNetworkType(int simNum) {
        // Index 1 is used whatever simNum is. A null manager or a failed call returns 0.
        Object ts = getTelephonyManager(1);
        if (ts != null) {
            try {
                return (Integer) DeviceUtils.invokeMethod(ts, "getNetworkType", new Class[] { int.class },
                        new Object[] { 1 });
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final int getCallState(int simNum) {
        Object ts = getTelephonyManager(1);
        if (ts != null) {
            try {
                return ((Integer) DeviceUtils.invokeMethod(ts, "getCallState", new Class[] { int.class },
                        new Object[] { 1 }));
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final Object getTelephonyService(int simNum) {
        // Hands back the binder proxy typed as Object. It is null when the service lookup failed.
        return lazyPhoneService(simNum);
    }

    @Override
    public final String getDeviceId(int simNum) {
        Object ts = getTelephonyManager(simNum);
        if (ts != null) {
            try {
                return ((String) DeviceUtils.invokeMethod(ts, "getDeviceId", new Class[] { int.class },
                        new Object[] { simNum }));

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
                return ((String) DeviceUtils.invokeMethod(ts, "getSubscriberId", new Class[] { int.class },
                        new Object[] { simNum }));

            } catch (Exception e) {
            }
        }
        return null;
    }

    private MsimTelephonyService lazyPhoneService(int simNum) {
        if (phoneService == null) {
            try {
                // Throwable is caught, so errors as well as exceptions from the binder lookup or
                // the conversion leave phoneService null.
                IBinder binder = DeviceUtils.getServiceBinder("phone_msim");
                phoneService = MsimTelephonyStub.asInterface(binder);
            } catch (Throwable e) {
            }
        }
        return phoneService;
    }
}
