/*
 * Serves BaseSim's dual-SIM queries, SMS sending and calling on devices that expose per-card
 * managers through MultiSimTelephonyManager. Phone services, SMS services and TelephonyManager
 * objects each sit in a two-slot array indexed by sim, filled once on first use by the private
 * load methods. initDetectionKeys sets the "sim_id" and "sim_slot" keys with values "0" and "1".
 * Network type, call state, sending and calling always target slot 1.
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

import java.util.ArrayList;

public class SamsungSim2 extends BaseSim {
    /**
     * Slot 0 holds the service from the "phone" binder and slot 1 the one from "phone2"; the field
     * stays null until first requested.
     */
    private TelephonyService[] phones = null;
    private SmsService[] smsManagers = null;
    private TelephonyManager[] telephonyManagers = null;

    public SamsungSim2(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        this.callLogKey = "sim_id";
        this.smsKey = "sim_slot";
        this.callLogValue1 = "0";
        this.callLogValue2 = "1";
        this.smsValue1 = "0";
        this.smsValue2 = "1";
    }

    @Override
    public final Object getTelephonyService(int sim) {
        return loadPhone(sim);
    }

    @Override
    public final Object getSmsManager(int sim) {
        return loadSmsManager(sim);
    }

    @Override
    public final Object getTelephonyManager(int sim) {
        return loadTelephonyManager(sim);
    }

    private TelephonyService loadPhone(int sim) {
        if (this.phones == null) {
            try {
                // The array is allocated before the lookups, so a lookup that throws leaves null
                // entries for good. A sim other than 0 or 1 throws from the index.
                this.phones = new TelephonyService[2];
                this.phones[0] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
                this.phones[1] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone2"));
            } catch (Throwable t) {
            }
        }
        return this.phones != null ? this.phones[sim] : null;
    }

    private SmsService loadSmsManager(int sim) {
        if (this.smsManagers == null) {
            try {
                this.smsManagers = new SmsService[2];
                this.smsManagers[0] = SmsServiceStub.asInterface(DeviceUtils.getServiceBinder("isms"));
                this.smsManagers[1] = SmsServiceStub.asInterface(DeviceUtils.getServiceBinder("isms2"));
            } catch (Throwable t) {
            }
        }
        return this.smsManagers != null ? this.smsManagers[sim] : null;
    }

    private TelephonyManager loadTelephonyManager(int sim) {
        if (this.telephonyManagers == null) {
            this.telephonyManagers = new TelephonyManager[2];
            try {
                // Each manager comes from a reflective MultiSimTelephonyManager.getDefault(int)
                // call with the slot number. A failure leaves the remaining slots null and is not
                // retried.
                this.telephonyManagers[0] = (TelephonyManager) DeviceUtils.invokeStaticMethod("android.telephony.MultiSimTelephonyManager", "getDefault", new Class[]{Integer.TYPE}, new Object[]{0});
                this.telephonyManagers[1] = (TelephonyManager) DeviceUtils.invokeStaticMethod("android.telephony.MultiSimTelephonyManager", "getDefault", new Class[]{Integer.TYPE}, new Object[]{1});
            } catch (Exception e) {
            }
        }
        return this.telephonyManagers[sim];
    }

    @Override
    public final boolean isSimReady(int sim) {
        TelephonyManager tm = loadTelephonyManager(sim);
        // Ready only when the slot's manager exists and reports state 5.
        return tm != null && tm.getSimState() == 5;
    }

    @Override
    public final Uri getContentUri(int sim) {
        // The same URI is returned for either card.
        return Uri.parse("content://icc2/adn");
    }

    @Override
    public final int getNetworkType(int sim) {
        // Queries slot 1 regardless of sim, and gives 0 when that manager is missing.
        TelephonyManager tm = loadTelephonyManager(1);
        if (tm != null) {
            return tm.getNetworkType();
        }
        return 0;
    }

    @Override
    public final int getCallState(int sim) {
        // Same fixed slot 1 and 0 fallback as getNetworkType.
        TelephonyManager tm = loadTelephonyManager(1);
        if (tm != null) {
            return tm.getCallState();
        }
        return 0;
    }

    @Override
    public final String getDeviceId(int sim) {
        TelephonyManager tm = loadTelephonyManager(sim);
        if (tm != null) {
            return tm.getDeviceId();
        }
        return null;
    }

    @Override
    public final String getSubscriberId(int sim) {
        TelephonyManager tm = loadTelephonyManager(sim);
        if (tm != null) {
            return tm.getSubscriberId();
        }
        return null;
    }

    @Override
    public final int sendMultipartTextMessage(int sim, String destination, String message, ArrayList parts, ArrayList sentIntents, ArrayList deliveryIntents) {
        // Always uses SMS slot 1, and every message, even a single part, goes through
        // sendMultipartText; sim and message are unused.
        SmsService smsService = loadSmsManager(1);
        if (smsService != null) {
            try {
                smsService.sendMultipartText(destination, null, parts, sentIntents, deliveryIntents);
                return 0;
            } catch (Exception e) {
            }
        }
        // Reached when the service is missing or the send threw an Exception; 1 is the failure
        // code and 0 is success.
        return 1;
    }

    @Override
    public final boolean callNumber(int sim, String number) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        // The slot is fixed at 1 whatever sim is passed. The new task below
        // is needed for a non-Activity context.
        intent.putExtra("simSlot", 1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            // Any Throwable from startActivity, such as ActivityNotFoundException, yields false.
            return false;
        }
    }
}
