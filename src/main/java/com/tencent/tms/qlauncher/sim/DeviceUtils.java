/*
 * Reads device identity and telephony state through Build and TelephonyManager, and wraps
 * reflection so callers can reach hidden services, methods and fields by name. The SIM manager and
 * the model classes use it to pick a per-vendor model and to call telephony classes that are not
 * part of the public SDK. The reflection helpers pass their checked exceptions straight to the
 * caller. The state getters fall back to defaults such as "UNKNOWN", 0, false or null.
 */
package com.tencent.tms.qlauncher.sim;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceUtils {
    /**
     * Falls back to "UNKNOWN" so callers can call toLowerCase() on the result without a null
     * check; getModel does the same.
     */
    public static String getManufacturer() {
        String manufacture = Build.MANUFACTURER;
        if (null != manufacture) {
            return manufacture;
        }
        return "UNKNOWN";
    }

    public static String getModel() {
        String model = Build.MODEL;
        if (null != model) {
            return model;
        }
        return "UNKNOWN";
    }

    /**
     * Reads Build.HARDWARE by reflection, and only on SDK levels above 8. Any reflection failure
     * is swallowed and "UNKNOWN" is returned, so the result is never null unless the field itself
     * holds null.
     */
    public static String getHardware() {
        String hardware = "UNKNOWN";
        if (getSdkInt() > 8) {
            try {
                Class clsBuild = Class.forName("android.os.Build");
                Build build = (Build) clsBuild.newInstance();
                Field hardwareField = build.getClass().getField("HARDWARE");
                hardware = (String) hardwareField.get(hardware);
            } catch (Exception e) {
            }
        }
        return hardware;
    }

    private static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static int getNetworkType(Context context) {
        int networkType = 0;
        // "phone" is the value of Context.TELEPHONY_SERVICE. When no TelephonyManager is available
        // the result is 0, the same value as TelephonyManager.NETWORK_TYPE_UNKNOWN.
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        if (tm != null) {
            networkType = tm.getNetworkType();
        }
        return networkType;
    }

    public static boolean isSimReady(Context context) {
        boolean ready = false;
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        if (tm != null) {
            // 5 is TelephonyManager.SIM_STATE_READY, so every other state, such as absent or PIN
            // required, reports false.
            ready = 5 == tm.getSimState();
        }
        return ready;
    }

    public static String getDeviceId(Context context) {
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService("phone");
        if (tm != null) {
            deviceId = tm.getDeviceId();
        }
        return deviceId;
    }

    public static boolean isGingerbreadOrLater() {
        // True from SDK level 9 up, the same threshold getHardware uses.
        return getSdkInt() > 8;
    }

    public static boolean isIceCreamSandwichOrLater() {
        return getSdkInt() >= 14;
    }

    public static boolean isJellyBeanOrLater() {
        return getSdkInt() >= 16;
    }

    /**
     * Looks up a system service binder by name, for example "phone" or "isms", through the hidden
     * ServiceManager.getService. Reflection failures reach the caller as checked exceptions.
     */
    public static IBinder getServiceBinder(String service) throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException {
        Method methodGetService = Class.forName("android.os.ServiceManager").getMethod("getService",
                new Class[] { String.class });
        return (IBinder) methodGetService.invoke(null, new Object[] { service });
    }

    /**
     * Uses getDeclaredMethod, so only methods declared on clsName itself are found, not inherited
     * ones, and setAccessible lets private ones be called. Passing null for both paramTypes and
     * params matches a no-argument method, as the getDefault lookups do.
     */
    public static Object invokeStaticMethod(String clsName, String methodName, Class[] paramTypes, Object[] params)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = Class.forName(clsName);
        Method method = cls.getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        return method.invoke(cls, params);
    }

    /**
     * The lookup uses the runtime class of invokeObj, not its declared type, so a method declared
     * only in a superclass throws NoSuchMethodException.
     */
    public static Object invokeMethod(Object invokeObj, String methodName, Class[] paramTypes, Object[] params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cls = invokeObj.getClass();
        Method method = cls.getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        return method.invoke(invokeObj, params);
    }

    /**
     * Reads a static field, private or not, by passing null as the instance.
     */
    public static Object getStaticField(String clsName, String fieldName) throws ClassNotFoundException,
            IllegalAccessException, NoSuchFieldException {
        Field field = Class.forName(clsName).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Accepts exactly 15 characters whose first character sorts after '1'. For example,
     * "860000000000000" passes, while "123456789012345" or any 14-character string fails. Digits
     * and checksum are not tested.
     */
    public static boolean isValidImei(String imei) {
        if (TextUtils.isEmpty(imei)) {
            return false;
        }
        return (15 == imei.length()) && (imei.charAt(0) > '1');
    }
}
