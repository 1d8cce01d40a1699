/*
 * Hides the navigation bar by reflection, but only on devices detected as having a smart bar.
 */
package com.tencent.tms.util;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * NavigationBar utility.
 */
public final class NavigationBarUtils {
    
    /**
     * Hides navigation bar on devices with a smart bar.
     */
    public static void hideNavigationBar(View view) {
        if (isSmartBarDevice()) {
            try {
                // The method and the flag are both found by reflection; if either is absent, the
                // exception is printed and visibility is unchanged.
                Method method = View.class.getMethod("setSystemUiVisibility", new Class[] { int.class });
                Field field = View.class.getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
                Object value = null;
                try {
                    value = field.get(null);
                } catch (Exception e) {
                    // the flag stays null
                }
                // If the field read failed, value is null, and passing null for an int parameter
                // makes invoke throw IllegalArgumentException, which the outer catch prints.
                method.invoke(view, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    private static boolean isSmartBarDevice() {
        try {
            @SuppressWarnings({ "rawtypes", "unchecked" })
            Class systemClass = Class.forName("android.os.Build");
            // Calls a static hasSmartBar on android.os.Build where it exists and casts the result
            // to Boolean. If that lookup fails, the device name decides: mx2 gives true, and mx,
            // m9 and every other device give false.
            Method method = systemClass.getMethod("hasSmartBar");
            Object value = method.invoke(null);
            return (Boolean) value;
        } catch (Exception e) {
            if (Build.DEVICE.equals("mx2")) {
                return true;
            } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                return false;
            }
        }
        return false;
    }
}
