package com.tencent.tms.system.prop;

import java.lang.reflect.Method;

/**
 * Reads system properties (android.os.SystemProperties, reached by reflection). A property that
 * is not set, or cannot be read, gives the empty string.
 */
public final class SystemPropertyUtil {
    private static Method getMethod;

    private SystemPropertyUtil() {
    }

    public static String get(String key) {
        try {
            if (getMethod == null) {
                getMethod = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            }
            String value = (String) getMethod.invoke(null, key);
            return value == null ? "" : value;
        } catch (Throwable e) {
            return "";
        }
    }
}
