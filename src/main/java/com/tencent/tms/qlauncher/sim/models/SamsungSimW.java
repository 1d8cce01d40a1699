/*
 * Drives a multi-SIM platform where one service object covers both cards and each query names its
 * slot as an int argument. The phone service, MSimSmsManager and MSimTelephonyManager are each
 * fetched once and shared by both sims. The latter two are reached only by reflection, so each
 * query wraps its call in a try and falls back to false, 0 or null. Network type, call state, SMS
 * sending and calling are pinned to slot 1.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class SamsungSimW extends BaseSim {
    /**
     * These are single cached instances, not per-slot arrays. A failed lookup leaves the field
     * null, so the next request tries again.
     */
    private TelephonyService phone = null;
    private Object smsManager = null;
    private Object telephonyManager = null;

    public SamsungSimW(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        this.smsKey = "sim_id";
        this.callLogKey = "sim_id";
        this.smsValue1 = "0";
        this.callLogValue1 = "0";
        this.smsValue2 = "1";
        this.callLogValue2 = "1";
    }

    @Override
    public final Object getTelephonyService(int sim) {
        return loadPhone(sim);
    }

    private TelephonyService loadPhone(int sim) {
        if (this.phone == null) {
            try {
                // The sim argument is ignored; the one "phone_msim" service is returned for every
                // slot.
                this.phone = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone_msim"));
            } catch (Throwable t) {
            }
        }
        return this.phone;
    }

    @Override
    public final Object getSmsManager(int sim) {
        if (this.smsManager == null) {
            try {
                this.smsManager = DeviceUtils.invokeStaticMethod("android.telephony.MSimSmsManager", "getDefault", null, null);
            } catch (Exception e) {
            }
        }
        return this.smsManager;
    }

    @Override
    public final Object getTelephonyManager(int sim) {
        if (this.telephonyManager == null) {
            try {
                // Held as Object since MSimTelephonyManager is reached only through reflection.
                this.telephonyManager = DeviceUtils.invokeStaticMethod("android.telephony.MSimTelephonyManager", "getDefault", null, null);
            } catch (Exception e) {
            }
        }
        return this.telephonyManager;
    }

    @Override
    public final boolean isSimReady(int sim) {
        Object telephonyManager = getTelephonyManager(sim);
        if (telephonyManager != null) {
            try {
                // Passes sim to getSimState(int), and only a result of 5 returns true. A failed
                // reflective call or a missing manager gives false.
                return ((Integer) DeviceUtils.invokeMethod(telephonyManager, "getSimState", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(sim)})).intValue() == 5;
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public final Uri getContentUri(int sim) {
        // One fixed URI is returned whatever sim is passed.
        return Uri.parse("content://iccmsim/adn_sub2");
    }

    @Override
    public final int getNetworkType(int sim) {
        Object telephonyManager = getTelephonyManager(1);
        if (telephonyManager != null) {
            try {
                // Both the manager request and the reflective argument use 1, not sim;
                // getCallState below does the same.
                return ((Integer) DeviceUtils.invokeMethod(telephonyManager, "getNetworkType", new Class[]{Integer.TYPE}, new Object[]{1})).intValue();
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final int getCallState(int sim) {
        Object telephonyManager = getTelephonyManager(1);
        if (telephonyManager != null) {
            try {
                return ((Integer) DeviceUtils.invokeMethod(telephonyManager, "getCallState", new Class[]{Integer.TYPE}, new Object[]{1})).intValue();
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final String getDeviceId(int sim) {
        Object telephonyManager = getTelephonyManager(sim);
        if (telephonyManager != null) {
            try {
                // Unlike network type and call state, the ID queries pass the caller's sim as the
                // int argument; getSubscriberId below matches.
                return (String) DeviceUtils.invokeMethod(telephonyManager, "getDeviceId", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(sim)});
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public final String getSubscriberId(int sim) {
        Object telephonyManager = getTelephonyManager(sim);
        if (telephonyManager != null) {
            try {
                return (String) DeviceUtils.invokeMethod(telephonyManager, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{Integer.valueOf(sim)});
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public final int sendMultipartTextMessage(int sim, String destination, String message, ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents) {
        Object sms = getSmsManager(1);
        if (sms != null) {
            try {
                // Calls the six-argument sendMultipartTextMessage with the second argument null
                // and the trailing int fixed at 1. It returns 0 on completion, and 1 on a missing
                // manager or any Exception.
                DeviceUtils.invokeMethod(sms, "sendMultipartTextMessage", new Class[]{String.class, String.class, List.class, List.class, List.class, Integer.TYPE}, new Object[]{destination, null, parts, sentIntents, deliveryIntents, 1});
                return 0;
            } catch (Exception e) {
            }
        }
        return 1;
    }

    @Override
    public final boolean callNumber(int sim, String number) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        // The card is fixed at 1.
        intent.putExtra("simId", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            // A startActivity failure of any kind becomes false.
            return false;
        }
    }
}
