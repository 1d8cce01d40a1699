/*
 * Adapts BaseSim's dual-SIM calls to devices whose default TelephonyManager offers extra methods
 * taking a card number, reached by reflection. Slot 0 queries use the plain TelephonyManager
 * methods, while slot 1 queries pass the number 2 to the reflective variants. Phone and SMS
 * services are cached in two-slot arrays filled on first use. The identity, network and call-state
 * queries fetch the "phone" system service on every call.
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

public class ZTESim extends BaseSim {
    private TelephonyService[] phones = null;
    private SmsService[] smsManagers = null;

    public ZTESim(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        this.callLogKey = "mode_id";
        this.smsKey = "mode";
        this.smsValue1 = "1";
        this.callLogValue1 = "1";
        this.smsValue2 = "2";
        this.callLogValue2 = "2";
    }

    @Override
    public final Object getTelephonyService(int sim) {
        return loadPhone(sim);
    }

    @Override
    public final Object getSmsManager(int sim) {
        return loadSmsManager(sim);
    }

    private TelephonyService loadPhone(int sim) {
        if (this.phones == null) {
            try {
                this.phones = new TelephonyService[2];
                this.phones[0] = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
                // The second phone service comes from getITelephonyExtend(2) on the "phone" system
                // service. If that throws, slot 1 stays null and is not retried, because the array
                // is already set.
                this.phones[1] = (TelephonyService) DeviceUtils.invokeMethod(this.context.getSystemService("phone"), "getITelephonyExtend", new Class[]{Integer.TYPE}, new Object[]{2});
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

    @Override
    public final boolean isSimReady(int sim) {
        // A sim of 0 or below asks DeviceUtils.isSimReady. Any other sim counts as ready when
        // getSubscriberId returns non-null; for example, sim 1 checks the reflective subscriber ID
        // for card 2.
        return sim <= 0 ? DeviceUtils.isSimReady(this.context) : getSubscriberId(sim) != null;
    }

    @Override
    public final int getNetworkType(int sim) {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        int result = 0;
        try {
            // Always passes 2, whatever sim is, and a failed reflective call returns 0;
            // getCallState below does the same.
            return ((Integer) DeviceUtils.invokeMethod(telephonyManager, "getNetworkType", new Class[]{Integer.TYPE}, new Object[]{2})).intValue();
        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final int getCallState(int sim) {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        int result = 0;
        try {
            return ((Integer) DeviceUtils.invokeMethod(telephonyManager, "getCallState", new Class[]{Integer.TYPE}, new Object[]{2})).intValue();
        } catch (Exception e) {
            return result;
        }
    }

    @Override
    public final String getDeviceId(int sim) {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        // The plain call for slot 0 is outside any try, so its exceptions reach the caller;
        // getSubscriberId below follows the same split.
        if (sim <= 0) {
            return telephonyManager.getDeviceId();
        }
        try {
            // Every sim above 0 maps to card 2, with null on a reflection failure.
            return (String) DeviceUtils.invokeMethod(telephonyManager, "getDeviceId", new Class[]{Integer.TYPE}, new Object[]{2});
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final String getSubscriberId(int sim) {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        if (sim <= 0) {
            return telephonyManager.getSubscriberId();
        }
        try {
            return (String) DeviceUtils.invokeMethod(telephonyManager, "getSubscriberId", new Class[]{Integer.TYPE}, new Object[]{2});
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final boolean callNumber(int sim, String number) {
        boolean called = false;
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        // The extra is Integer.valueOf of the dialing-mode string, so with callLogValue1 "1" and
        // callLogValue2 "2" it is 1 or 2. A non-numeric value would throw here, before the try.
        intent.putExtra("com.android.phone.DialingModeNo", Integer.valueOf(getDialingMode(1)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return called;
        }
    }

    private String getDialingMode(int sim) {
        // The argument is not read and only the platform check decides: callLogValue1 on
        // Gingerbread or later, otherwise callLogValue2.
        return DeviceUtils.isGingerbreadOrLater() ? this.callLogValue1 : this.callLogValue2;
    }
}
