/*
 * Adapts BaseSim to a vendor dual-SIM platform by reaching its CPSmsManager and CPTelephonyManager
 * singletons through reflection and calling their dual-SIM methods. Each service object is looked
 * up on first use and cached in a field. A failed lookup leaves the field null and is retried on
 * the next call, while a successful one is reused. SIM state, device ID and subscriber ID use a
 * 1-based vendor slot derived from simId. Network type, call state and SMS always pass vendor
 * index 2.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.ContentDetector;
import com.tencent.tms.qlauncher.sim.DeviceUtils;
import com.tencent.tms.qlauncher.sim.SimConstants;

import java.util.ArrayList;
import java.util.List;

public class CoolPadSim extends BaseSim {
    private TelephonyService cachedTelephony = null;
    private Object cpSmsManager = null;
    private Object cpTelephonyManager = null;

    public CoolPadSim(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        this.callLogKey = "moduletype";
        this.smsKey = "itemInfoid";
        this.smsValue1 = "1";
        this.callLogValue1 = "1";
        this.smsValue2 = "2";
        this.callLogValue2 = "2";
        // When detectColumn returns anything other than 0 for "itemInfoid" on the SMS provider,
        // the SMS key switches to "network_type". The values "1" and "2" stay the same.
        if (0 != ContentDetector.detectColumn(this.context, SimConstants.SMS_URI,
                "itemInfoid")) {
            this.smsKey = "network_type";
        }
    }

    /**
     * simId is not used; the proxy is cached only once the lookup returns non-null.
     */
    private TelephonyService getTelephony(int simId) {
        if (this.cachedTelephony == null) {
            try {
                this.cachedTelephony = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
            } catch (Throwable e) {
            }
        }
        return this.cachedTelephony;
    }

    @Override
    public final Object getTelephonyService(int simId) {
        return getTelephony(simId);
    }

    @Override
    public final Object getSmsManager(int simId) {
        // getDefault with null parameter types matches a no-argument static method. A failed
        // lookup leaves the cache null, so the next call tries again.
        if (this.cpSmsManager == null) {
            try {
                this.cpSmsManager = DeviceUtils.invokeStaticMethod("com.yulong.android.telephony.CPSmsManager",
                        "getDefault", null, null);
            } catch (Exception e) {
            }
        }
        return this.cpSmsManager;
    }

    @Override
    public final Object getTelephonyManager(int simId) {
        if (this.cpTelephonyManager == null) {
            try {
                this.cpTelephonyManager = DeviceUtils.invokeStaticMethod("com.yulong.android.telephony.CPTelephonyManager",
                        "getDefault", null, null);
            } catch (Exception e) {
            }
        }
        return this.cpTelephonyManager;
    }

    @Override
    public final boolean isSimReady(int simId) {
        // Vendor slots are 1-based, so simId 0 queries slot 1 and simId 1 queries slot 2. Ready
        // means getDualSimState returned 5, the value DeviceUtils also treats as ready.
        Object telephonyManager = getTelephonyManager(simId);
        boolean isDualSimReady = false;
        if (null != telephonyManager) {
            try {
                isDualSimReady = 5 == ((Integer) DeviceUtils.invokeMethod(telephonyManager,
                        "getDualSimState", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId + 1)})).intValue();
            } catch (Exception e) {
            }
        }
        return isDualSimReady;
    }

    @Override
    public final Uri getContentUri(int simId) {
        return Uri.parse("content://icc/adn/gsm/");
    }

    @Override
    public final int getNetworkType(int simId) {
        // Vendor index 2 is queried whatever simId is, and 0 is returned on any failure;
        // getCallState does the same.
        Object telephonyManager = getTelephonyManager(1);
        int networkType = 0;
        if (null != telephonyManager) {
            try {
                networkType = ((Integer) DeviceUtils.invokeMethod(telephonyManager,
                        "getDualNetworkType", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(2)})).intValue();
            } catch (Exception e) {
            }
        }
        return networkType;
    }

    @Override
    public final int getCallState(int simId) {
        Object telephonyManager = getTelephonyManager(1);
        int callState = 0;
        if (null != telephonyManager) {
            try {
                callState = ((Integer) DeviceUtils.invokeMethod(telephonyManager,
                        "getDualCallState", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(2)})).intValue();
            } catch (Exception e) {
            }
        }
        return callState;
    }

    @Override
    public final String getDeviceId(int simId) {
        Object telephonyManager = getTelephonyManager(simId);
        String deviceId = null;
        if (null != telephonyManager) {
            try {
                // Uses the same 1-based mapping as isSimReady; the result is null if the manager
                // or the method is missing.
                deviceId = (String) DeviceUtils.invokeMethod(telephonyManager,
                        "getDualDeviceId", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(simId + 1)});
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    @Override
    public final String getSubscriberId(int simId) {
        Object telephonyManager = getTelephonyManager(simId);
        String subId = null;
        if (null != telephonyManager) {
            try {
                subId = (String) DeviceUtils.invokeMethod(telephonyManager,
                        "getDualSubscriberId", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(1 + simId)});
            } catch (Exception e) {
            }
        }
        return subId;
    }

    @Override
    public final int sendMultipartTextMessage(int simId, String dstAddr, String scAddr, ArrayList message, ArrayList sentIntents, ArrayList deliverIntents) {
        // Sends all parts in one reflective call, with vendor index 2 as the final int. scAddr is
        // forwarded as given. Returns 0 when the call returns, and 1 when the manager is missing
        // or the call throws.
        Object smsManager = getSmsManager(1);
        if (smsManager == null) {
            return 1;
        }
        try {
            Class[] params = {String.class, String.class, List.class, List.class, List.class, Integer.TYPE};
            Object[] paramsValue = new Object[]{dstAddr, scAddr, message, sentIntents, deliverIntents, Integer.valueOf(2)};
            DeviceUtils.invokeMethod(smsManager, "sendDualMultipartTextMessage", params, paramsValue);
            return 0;
        } catch (Exception e) {
        }
        return 1;
    }

    @Override
    public final boolean callNumber(int simId, String number) {
        // Starts a CALL intent for a tel: URI with a "netmode" extra. Returns false if
        // startActivity throws, true otherwise.
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        intent.putExtra("netmode", "nettype1");
        // A new task, because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
