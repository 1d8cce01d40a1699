/*
 * Adapts BaseSim to a dual-SIM phone through the platform TelephonyManager and SmsManager, calling
 * int-indexed variants of their methods by reflection. Unlike the fixed-index models, it passes
 * the caller's simNum straight through to sending, calling and every query. The call-log key
 * scheme is chosen at construction by probing the call-log provider for a "simtype" column.
 * Handles are cached lazily in fields, and every failure is turned into 1, false, 0 or null.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.ContentDetector;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class KTouchSim extends BaseSim {

    /**
     * Binder proxy for the "phone" service, created on the first getTelephonyService call.
     */
    private TelephonyService phoneService = null;
    private Object telephonyManager = null;
    private Object smsManager = null;

    public KTouchSim(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        // The default scheme reads call logs by "simtype" with "1" and "2" for the two cards,
        // while SMS rows use "sub_id" with "0" and "1".
        callLogKey = "simtype";
        smsKey = "sub_id";
        callLogValue1 = "1";
        callLogValue2 = "2";

        smsValue1 = "0";
        smsValue2 = "1";
        // When detectColumn returns nonzero, the call-log scheme switches to "sub_id" with
        // "0"/"1", matching SMS. Example: a nonzero result gives callLogKey "sub_id" and
        // callLogValue1 "0"; zero keeps "simtype" and "1".
        int simType = ContentDetector.detectColumn(context, CallLog.Calls.CONTENT_URI, "simtype");
        if (simType != 0) {
            callLogKey = "sub_id";
            callLogValue1 = "0";
            callLogValue2 = "1";
        }
    }

    @Override
    public final int sendMultipartTextMessage(int simNum, String to, String from, ArrayList parts, ArrayList sentIntents,
            ArrayList deliveryIntents) {
        // getSmsManager ignores simNum, so the same cached instance comes back for every card.
        Object sm = getSmsManager(simNum);
        if (sm == null) {
            return 1;
        }

        try {
            // simNum is the trailing int, so sim 0 and sim 1 pick different subscriptions. The
            // second slot is null and from is unused. If the platform SmsManager has no such
            // six-parameter method, the exception gives 1.
            DeviceUtils.invokeMethod(sm, "sendMultipartTextMessage", new Class[] { String.class, String.class,
                    List.class, List.class, List.class, int.class }, new Object[] { to, null, parts, sentIntents,
                    deliveryIntents, simNum });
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
                int simState = ((Integer) DeviceUtils.invokeMethod(ts, "getSimState", new Class[] { int.class },
                        new Object[] { simNum }));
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
        // The capitalised "Subscription" extra carries simNum unchanged. "Bluetooth" is the string
        // "true".
        intent.putExtra("Subscription", simNum);
        intent.putExtra("Bluetooth", "true");
        // Needed because context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            // Any Throwable, such as a denied permission, turns into false.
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
                telephonyManager = context.getSystemService("phone");
            } catch (Exception e) {
            }
        }
        return telephonyManager;
    }

    @Override
    public final Object getSmsManager(int simNum) {
        if (smsManager == null) {
            try {
                // The platform default SmsManager is cached here. Only the send method reaches its
                // extra overload through reflection.
                smsManager = SmsManager.getDefault();
            } catch (Exception e) {
            }
        }
        return smsManager;
    }

    @Override
    public final int getNetworkType(int simNum) {
        Object ts = getTelephonyManager(simNum);
        if (ts != null) {
            try {
                // Index simNum. Failure returns 0, equal to NETWORK_TYPE_UNKNOWN.
                return (Integer) DeviceUtils.invokeMethod(ts, "getNetworkType", new Class[] { int.class },
                        new Object[] { simNum });
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final int getCallState(int simNum) {
        // Failure returns 0, which equals TelephonyManager.CALL_STATE_IDLE, so a failed query
        // reads as idle.
        Object ts = getTelephonyManager(simNum);
        if (ts != null) {
            try {
                return ((Integer) DeviceUtils.invokeMethod(ts, "getCallState", new Class[] { int.class },
                        new Object[] { simNum }));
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

    private TelephonyService lazyPhoneService(int simNum) {
        if (phoneService == null) {
            try {
                // Throwable is caught, so a failed lookup leaves null and the next call retries.
                IBinder binder = DeviceUtils.getServiceBinder("phone");
                phoneService = TelephonyStub.asInterface(binder);
            } catch (Throwable e) {
            }
        }
        return phoneService;
    }
}
