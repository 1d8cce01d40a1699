/*
 * Hides the navigation bar through reflection, only on devices that report a smart bar.
 */
package com.tencent.qlauncher.utils;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class SmartBarUtils {

    public static void hideNavigationBar(View decorView) {
        if (!hasSmartBar()) {
            return;
        }
        try {
            Method setSystemUiVisibility = View.class.getMethod("setSystemUiVisibility",
                    int.class);
            Field iField = View.class
                    .getField("SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            Object obj = null;
            try {
                obj = iField.get(null);
            } catch (Exception e) {
            }

            // If the field read failed, obj is null and invoke throws for the int parameter; the
            // outer catch prints it and the bar is left alone.
            setSystemUiVisibility.invoke(decorView, obj);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean hasSmartBar() {
        try {
            // 可用反射调用Build.hasSmartBar()
            Method method = Class.forName("android.os.Build").getMethod(
                    "hasSmartBar");
            return (Boolean) method.invoke(null);

        } catch (Exception e) {
        }
        // 反射不到Build.hasSmartBar()，则用Build.DEVICE判断
        if (Build.DEVICE.equals("mx2")) {
            return true;
        } else if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
            return false;
        }
        return false;
    }
}
