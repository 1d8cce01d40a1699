/*
 * Gives SimModel a default implementation on top of the platform "phone" and "isms" binders and
 * TelephonyManager. Vendor subclasses override it where their dual-SIM APIs differ. The
 * constructor calls initDetectionKeys, so a subclass sets the column names and values that
 * identify its SMS and call-log schema before probeModel runs. probeModel accepts the model only
 * if both services resolve for slots 0 and 1 and, when initialized is set, both content checks
 * pass. Service failures are swallowed into null, 0 or 1, while the detection checks rethrow.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.tms.internal.telephony.SmsService;
import com.tencent.tms.internal.telephony.SmsServiceStub;
import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.ContentDetector;
import com.tencent.tms.qlauncher.sim.DeviceUtils;
import com.tencent.tms.qlauncher.sim.IccProvider;
import com.tencent.tms.qlauncher.sim.SimConstants;
import com.tencent.tms.qlauncher.sim.SimModel;

import java.util.ArrayList;

public abstract class BaseSim implements SimModel {
    /**
     * The call-log column to test; together with callLogValue1 and callLogValue2 it identifies a
     * vendor schema. If any of the three is null, detection is skipped. The SMS fields play the
     * same role.
     */
    protected String callLogKey;
    protected String smsKey;
    protected Context context;
    protected String smsValue1;
    protected String smsValue2;
    protected String callLogValue1;
    protected String callLogValue2;

    protected abstract void initDetectionKeys();

    /**
     * initDetectionKeys runs inside this constructor, before any subclass field initializers, so
     * an override must not rely on subclass fields set in their declarations.
     */
    public BaseSim(Context context) {
        this.context = context;
        initDetectionKeys();
    }

    /**
     * Returns this when the model is accepted, null otherwise. A null service for slot 0 or slot 1
     * rejects the model. With initialized false, the content checks are skipped. detectSms and
     * detectCallLog can throw instead of returning false, so callers must expect exceptions.
     */
    public SimModel probeModel(boolean b, boolean initialized) {
        return getTelephonyService(0) == null || getTelephonyService(1) == null || getSmsManager(0) == null
                || getSmsManager(1) == null || initialized && (!detectSms(b) || !detectCallLog(b)) ? null : this;
    }

    /**
     * SIMID is ignored: both slots get the same "phone" binder wrapped by TelephonyStub, or null
     * on any error.
     */
    public Object getTelephonyService(int SIMID) {
        TelephonyService service = null;
        try {
            service = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
        } catch (Throwable e) {
        }
        return service;
    }

    public Object getSmsManager(int SIMID) {
        SmsService smsManager = null;
        try {
            smsManager = SmsServiceStub.asInterface(DeviceUtils.getServiceBinder("isms"));
        } catch (Throwable e) {
        }
        return smsManager;
    }

    public Object getTelephonyManager(int SIMID) {
        return this.context.getSystemService("phone");
    }

    @Override
    public Uri getContentUri(int SIMID) {
        return IccProvider.CONTENT_URI;
    }

    /**
     * Returns 0 when the binder lookup or the remote call fails; getCallState below does the same.
     */
    @Override
    public int getNetworkType(int SIMID) {
        try {
            int networkType = 0;
            TelephonyService telephonyProxy = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
            if (null != telephonyProxy) {
                networkType = telephonyProxy.getNetworkType();
            }
            return networkType;
        } catch (Throwable e) {
        }
        return 0;
    }

    @Override
    public int getCallState(int SIMID) {
        try {
            int callState = 0;
            TelephonyService telephonyProxy = TelephonyStub.asInterface(DeviceUtils.getServiceBinder("phone"));
            if (null != telephonyProxy) {
                callState = telephonyProxy.getCallState();
            }
            return callState;
        } catch (Throwable e) {
        }
        return 0;
    }

    @Override
    public boolean isSimReady(int SIMID) {
        return DeviceUtils.isSimReady(this.context);
    }

    @Override
    public String getDeviceId(int SIMID) {
        return DeviceUtils.getDeviceId(this.context);
    }

    /**
     * Slot 0 or lower uses the public getSubscriberId(). Higher slots call a getSubscriberId(int)
     * overload by reflection on the manager's runtime class and return null if no such overload
     * exists.
     */
    public String getSubscriberId(int SIMID) {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService("phone");
        String subId = null;
        if (SIMID <= 0) {
            return tm.getSubscriberId();
        }
        try {
            subId = (String) DeviceUtils.invokeMethod(tm, "getSubscriberId", new Class[] { Integer.TYPE },
                    new Object[] { Integer.valueOf(SIMID) });
        } catch (Exception e) {

        }
        return subId;
    }

    @Override
    public int sendMultipartTextMessage(int simId, String number, String smsc, ArrayList body, ArrayList sentIntent,
            ArrayList deliveryIntent) {
        // The same "isms" SmsService is used whatever simId is given. A null or failed lookup
        // fails the instanceof test, and the method returns 1.
        Object service = getSmsManager(1);
        if ((service instanceof SmsService)) {
            // An empty number or empty body throws IllegalArgumentException rather than returning
            // 1.
            if (TextUtils.isEmpty(number)) {
                throw new IllegalArgumentException("Invalid destinationAddress");
            }
            if (!(body.size() > 0)) {
                throw new IllegalArgumentException("Invalid message body");
            }
            try {
                PendingIntent senItent = null;
                PendingIntent deliIntent = null;
                SmsService messageService = (SmsService) service;
                // More than one part goes through sendMultipartText with the full intent lists. A
                // single part sends body[0] with the first sent and delivery intents, or null
                // where a list is empty. The method returns 0 once the call returns and 1 if it
                // throws.
                if (body.size() > 1) {
                    messageService.sendMultipartText(number, null, body, sentIntent, deliveryIntent);
                } else {
                    if (sentIntent.size() > 0) {
                        senItent = (PendingIntent) sentIntent.get(0);
                    }
                    if (deliveryIntent.size() > 0) {
                        deliIntent = (PendingIntent) deliveryIntent.get(0);
                    }
                    messageService.sendText(number, null, (String) body.get(0), senItent, deliIntent);
                }
                return 0;
            } catch (Exception ex) {
            }
            return 1;
        }
        return 1;
    }

    /**
     * ContentDetector result -1 becomes an exception, 1 marks the schema as not matching, and any
     * other value counts as a match. With initialized true, both values of the column are checked;
     * otherwise only the column itself is. A missing key or value skips the check and returns
     * true.
     */
    private boolean detectSms(boolean initialized) {
        try {
            boolean valid = true;
            if ((this.smsKey != null) && (this.smsValue2 != null) && (this.smsValue1 != null)) {
                int result;
                if (initialized) {
                    result = ContentDetector.detectColumnValues(this.context, SimConstants.SMS_URI, this.smsKey,
                            this.smsValue2, this.smsValue1);
                } else {
                    result = ContentDetector.detectColumn(this.context, SimConstants.SMS_URI, this.smsKey);
                }
                if (-1 == result) {
                    // Caught just below and rethrown unchanged through sneakyThrow, so the
                    // exception reaches probeModel's caller.
                    throw new Exception("detectSms: RESULT_NO_DATA");
                }
                if (1 == result) {
                    valid = false;
                }
            }
            return valid;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private boolean detectCallLog(boolean initialized) {
        try {
            boolean valid = true;
            if ((this.callLogKey != null) && (this.callLogValue1 != null) && (this.callLogValue2 != null)) {
                int result;
                if (initialized) {
                    result = ContentDetector.detectColumnValues(this.context, CallLog.Calls.CONTENT_URI,
                            this.callLogKey, this.callLogValue1, this.callLogValue2);
                } else {
                    result = ContentDetector.detectColumn(this.context, CallLog.Calls.CONTENT_URI, this.callLogKey);
                }
                if (-1 == result) {
                    throw new Exception("detectCallLog: RESULT_NO_DATA");
                }
                if (1 == result) {
                    valid = false;
                }
            }
            return valid;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A slot counts when its SIM is ready or its subscriber ID passes isValidImei. Only slots 0
     * and 1 are tested, so getSimCount returns 0, 1 or 2.
     */
    private ArrayList getAvailableSlots() {
        ArrayList slots = new ArrayList();
        for (int i = 0; i < 2; i++) {
            if ((isSimReady(i)) || (DeviceUtils.isValidImei(getSubscriberId(i)))) {
                slots.add(Integer.valueOf(i));
            }
        }
        return slots;
    }

    public final int getSimCount() {
        ArrayList slots = getAvailableSlots();
        return slots.size();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
