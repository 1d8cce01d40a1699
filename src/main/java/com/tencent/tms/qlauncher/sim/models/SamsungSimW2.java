/*
 * Adapts BaseSim's dual-SIM queries and calling to devices that register one TelephonyManager per
 * card under the service names "phone1" and "phone2". Phone and SMS binders are also separate per
 * slot. Each kind is cached in a two-slot array indexed by sim and filled once on first use.
 * Placing a call tags the intent with a SimCardID enum constant read by reflection, not an int.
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

public class SamsungSimW2 extends BaseSim {
    private TelephonyService[] phones = null;
    private SmsService[] smsManagers = null;
    private TelephonyManager[] telephonyManagers = null;

    public SamsungSimW2(Context context) {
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
        if (this.phones == null) {
            try {
                this.phones = new TelephonyService[2];
                // Slot 0 uses the "phone1" binder here. The array is set before the lookups, so a
                // lookup that throws leaves null entries that are never retried.
                this.phones[0] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone1"));
                this.phones[1] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone2"));
            } catch (Throwable t) {
            }
        }
        return this.phones != null ? this.phones[sim] : null;
    }

    @Override
    public final Object getSmsManager(int sim) {
        return loadSmsManager(sim);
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
        // Same lazy two-slot scheme, over the "isms" and "isms2" binders.
        return this.smsManagers != null ? this.smsManagers[sim] : null;
    }

    @Override
    public final Object getTelephonyManager(int sim) {
        return loadTelephonyManager(sim);
    }

    private TelephonyManager loadTelephonyManager(int sim) {
        if (this.telephonyManagers == null) {
            this.telephonyManagers = new TelephonyManager[2];
            try {
                // A service that is absent leaves its slot null. An object that is not a
                // TelephonyManager throws ClassCastException, which is caught here, and because
                // the array stays set, no retry follows.
                this.telephonyManagers[0] = (TelephonyManager) this.context.getSystemService("phone1");
                this.telephonyManagers[1] = (TelephonyManager) this.context.getSystemService("phone2");
            } catch (Exception e) {
            }
        }
        // sim must be 0 or 1; other values throw from the index.
        return this.telephonyManagers[sim];
    }

    @Override
    public final boolean isSimReady(int sim) {
        TelephonyManager tm = loadTelephonyManager(sim);
        // True only for an existing manager in state 5.
        return tm != null && tm.getSimState() == 5;
    }

    @Override
    public final Uri getContentUri(int sim) {
        // Fixed URI for either card.
        return Uri.parse("content://icc2/adn");
    }

    @Override
    public final int getNetworkType(int sim) {
        // Reads slot 1 whatever sim is passed, and 0 when that manager is missing; getCallState
        // below matches.
        TelephonyManager tm = loadTelephonyManager(1);
        if (tm != null) {
            return tm.getNetworkType();
        }
        return 0;
    }

    @Override
    public final int getCallState(int sim) {
        TelephonyManager tm = loadTelephonyManager(1);
        if (tm != null) {
            return tm.getCallState();
        }
        return 0;
    }

    @Override
    public final String getDeviceId(int sim) {
        // Per-slot lookup, with null for a missing manager; getSubscriberId below works the same
        // way.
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
    public final boolean callNumber(int sim, String number) {
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        try {
            // The extra is an enum constant, not an int. If the reflective lookup fails, the
            // exception is caught below and no call is placed.
            intent.putExtra("simId", getSimCardId(1));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * simNum is not read, so the static field ID_ONE is always returned. Any reflection exception
     * is thrown to the caller, and callNumber turns it into false.
     */
    private static Enum getSimCardId(int simNum) throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        return (Enum) DeviceUtils.getStaticField("com.android.internal.telephony.RILConstants$SimCardID", "ID_ONE");
    }
}
