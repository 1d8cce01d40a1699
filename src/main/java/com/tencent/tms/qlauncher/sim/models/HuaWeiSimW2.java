/*
 * Adapts BaseSim to a dual-SIM phone that uses the standard "phone" system service for queries and
 * binder proxies for SMS and telephony. The telephony manager comes from getSystemService, the SMS
 * handle is an "isms" binder proxy, and the telephony service is a "phone" binder proxy. Each is
 * cached in a field and created lazily on first use. Queries call int-indexed methods on the
 * manager by reflection and fall back to false, 0 or null on failure. Sending, network type and
 * call state always use index 1. Calling also uses index 1 and, on two listed models with more
 * than one SIM, opens the dialer instead.
 */
package com.tencent.tms.qlauncher.sim.models;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.tencent.tms.internal.telephony.SmsServiceStub;
import com.tencent.tms.internal.telephony.TelephonyService;
import com.tencent.tms.internal.telephony.TelephonyStub;
import com.tencent.tms.qlauncher.sim.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class HuaWeiSimW2 extends BaseSim {

    private TelephonyService phoneService = null;
    private Object smsManager = null;
    private Object telephonyManager = null;

    public HuaWeiSimW2(Context context) {
        super(context);
    }

    @Override
    protected final void initDetectionKeys() {
        // Call logs are matched on "subscription" and SMS on "sub_id". "0" is the first card and
        // "1" the second in both tables.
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
        // The handle is the "isms" binder proxy, not a platform SmsManager.
        Object sm = getSmsManager(1);
        if (sm == null) {
            return 1;
        }

        try {
            // The call uses the subscription-specific method name with the six-parameter
            // signature. The second slot is null and the trailing int is fixed at 1. If the proxy
            // has no such method, the exception is caught and 1 is returned.
            DeviceUtils.invokeMethod(sm, "sendMultipartTextOnSubscription", new Class[] { String.class, String.class,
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
                // getSimState is looked up with an int parameter on the system TelephonyManager
                // and called with simNum. A failed lookup or a null result ends in false.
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
        Intent intent = null;

        // On these models with more than one SIM, open the dialer instead of calling directly
        String model = DeviceUtils.getModel().toLowerCase();
        // Example: a model string "HUAWEI U8661" lowercases to "huawei u8661". indexOf finds
        // "u8661", so specialModel is true.
        boolean specialModel = model.indexOf("u8661") >= 0 || model.indexOf("y210-0010") >= 0;

        // The dial branch names DialtactsActivity explicitly. If that component is absent,
        // startActivity throws and the method returns false. In every other case, ACTION_CALL
        // places the call directly.
        if (specialModel && getSimCount() > 1) {
            intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
            intent.setClassName("com.android.contacts", "com.android.contacts.DialtactsActivity");
        } else {
            intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        }

        // Both intents carry the capitalised "Subscription" key set to 1 and a "Bluetooth" extra
        // holding the string "true", not a boolean.
        intent.putExtra("Subscription", 1);
        intent.putExtra("Bluetooth", "true");
        // Required because context need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
        }

        return false;
    }

    @Override
    public final Uri getContentUri(int simNum) {
        // This uses the "icc" authority, not "iccmsim". The same URI is returned for every simNum.
        return Uri.parse("content://icc/adn_sub2");
    }

    @Override
    public final Object getTelephonyManager(int simNum) {
        if (telephonyManager == null) {
            try {
                // "phone" is the value of Context.TELEPHONY_SERVICE, so this is the platform
                // TelephonyManager. A null result is not cached, and the lookup repeats on the
                // next call.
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
                // The binder for "isms" is wrapped by SmsServiceStub. Any Throwable leaves
                // smsManager null, so sending returns 1.
                IBinder binder = DeviceUtils.getServiceBinder("isms");
                smsManager = SmsServiceStub.asInterface(binder);
            } catch (Throwable e) {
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
                return (Integer) DeviceUtils.invokeMethod(ts, "getNetworkType", new Class[] { int.class },
                        new Object[] { 1 });
            } catch (Exception e) {
            }
        }
        return 0;
    }

    @Override
    public final int getCallState(int simNum) {
        // Index 1 is used whatever simNum is. Failure returns 0, the same value as
        // CALL_STATE_IDLE.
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
                // This binds the plain "phone" service, not "phone_msim", and caches the proxy
                // once it is non-null.
                IBinder binder = DeviceUtils.getServiceBinder("phone");
                phoneService = TelephonyStub.asInterface(binder);
            } catch (Throwable e) {
            }
        }
        return phoneService;
    }
}
