/*
 * Connects BaseSim's dual-SIM queries, SMS sending and calling to devices that reach each card
 * through its own phone, SMS and TelephonyManager objects. Each kind is cached in a two-slot array
 * indexed by sim. The array is filled on first use by the private load methods, and the public
 * getters and queries all go through those methods. initDetectionKeys sets the call-log and SMS
 * key fields that BaseSim holds. probeModel accepts or rejects a device by substrings of its model
 * string.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.SmsService;
import com.tencent.tms.internal.telephony.SmsServiceStub;
import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.ContentDetector;
import com.tencent.tms.qlauncher.sim.DeviceUtils;
import com.tencent.tms.qlauncher.sim.SimConstants;
import com.tencent.tms.qlauncher.sim.SimModel;

import java.util.ArrayList;

public class SamsungSim extends BaseSim {
    /**
     * Slot 0 comes from the "phone" binder and slot 1 from "phone2". The field stays null until
     * loadPhone first runs, and the two arrays below follow the same lazy rule.
     */
    private TelephonyService[] phones = null;
    private SmsService[] smsManagers = null;
    private TelephonyManager[] telephonyManagers = null;

    public SamsungSim(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        this.callLogKey = "simnum";
        this.smsKey = "phonetype";
        this.callLogValue1 = "1";
        this.callLogValue2 = "2";
        this.smsValue1 = "0";
        this.smsValue2 = "1";
        // When queryColumn on SMS_URI for "phonetype" returns anything but 0, the SMS key becomes
        // "band"; the value strings "0" and "1" do not change.
        if (ContentDetector.queryColumn(this.context, SimConstants.SMS_URI, "phonetype") != 0) {
            this.smsKey = "band";
        }
    }

    @Override
    public final SimModel probeModel(boolean firstFlag, boolean secondFlag) {
        String model = DeviceUtils.getModel().toLowerCase();
        // A model containing "i779" or "w999" returns this adapter, one containing "i889" returns
        // null, and anything else defers to BaseSim with the flags unchanged. The accept test runs
        // first, so "xx-w999-i889" is still accepted, and the lower-casing above makes "XX-W999"
        // match too.
        return model.indexOf("i779") >= 0 || model.indexOf("w999") >= 0 ? this : model.indexOf("i889") >= 0 ? null : super.probeModel(firstFlag, secondFlag);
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

    /**
     * sim must be 0 or 1, or the index throws. The array exists before the lookups, so a lookup
     * that throws leaves null entries that this instance never retries.
     */
    private TelephonyService loadPhone(int sim) {
        if (this.phones == null) {
            try {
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
                // Both managers come from reflective static calls on TelephonyManager. An
                // exception leaves that slot and any later one null, and because the array is
                // already set, the calls are not tried again.
                this.telephonyManagers[0] = (TelephonyManager) DeviceUtils.invokeStaticMethod("android.telephony.TelephonyManager", "getDefault", null, null);
                this.telephonyManagers[1] = (TelephonyManager) DeviceUtils.invokeStaticMethod("android.telephony.TelephonyManager", "getSecondary", null, null);
            } catch (Exception e) {
            }
        }
        return this.telephonyManagers[sim];
    }

    @Override
    public final boolean isSimReady(int sim) {
        TelephonyManager tm = loadTelephonyManager(sim);
        // Only a state of exactly 5 counts as ready; an empty slot gives false instead of
        // throwing.
        return tm != null && tm.getSimState() == 5;
    }

    @Override
    public final Uri getContentUri(int sim) {
        // One fixed URI serves both cards; sim is not read.
        return Uri.parse("content://icc2/adn");
    }

    @Override
    public final int getNetworkType(int sim) {
        // Slot 1 is read whatever sim is passed, with 0 when that manager is missing; getCallState
        // below works the same way.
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
        // Only SMS slot 1 is used, and message is never read. The method returns 0 once a send
        // call completes, and 1 when the service is missing or an exception reaches the outer
        // catch, as a null parts list does through size().
        SmsService smsService = loadSmsManager(1);
        if (smsService != null) {
            try {
                if (parts.size() > 1) {
                    smsService.sendMultipartText(destination, null, parts, sentIntents, deliveryIntents);
                    return 0;
                }
                // A single part is sent with the first sent and delivery intents, or null for an
                // empty list. An empty parts list makes get(0) throw, so the fallback then runs
                // with the empty list.
                PendingIntent sentIntent = sentIntents.size() > 0 ? (PendingIntent) sentIntents.get(0) : null;
                PendingIntent deliveryIntent = 0 < deliveryIntents.size() ? (PendingIntent) deliveryIntents.get(0) : null;
                // A single part goes out as plain text first; the multipart call is the fallback
                try {
                    smsService.sendText(destination, null, (String) parts.get(0), sentIntent, deliveryIntent);
                    return 0;
                } catch (Throwable t) {
                    smsService.sendMultipartText(destination, null, parts, sentIntents, deliveryIntents);
                    return 0;
                }
            } catch (Exception e) {
                return 1;
            }
        } else {
            return 1;
        }
    }

    @Override
    public final boolean callNumber(int sim, String number) {
        boolean called = false;
        Intent intent = new Intent("android.intent.action.CALL", Uri.fromParts("tel", number, null));
        try {
            // Parsing callLogValue2 "2" gives the int extra 2. A parse failure is caught and
            // returns false before any activity starts, since called is never set.
            intent.putExtra("simnum", Integer.parseInt(this.callLogValue2));
            // A new task, required when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return called;
        }
    }
}
