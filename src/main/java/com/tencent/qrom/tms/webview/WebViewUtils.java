/*
 * Static helpers over system services: whether the input method is active, hiding the soft
 * keyboard for a view's window, and whether a package is installed.
 */
package com.tencent.qrom.tms.webview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Keyboard and installed-app checks of the web screens. */
final class WebViewUtils {
    private WebViewUtils() {
    }

    static boolean isInputMethodActive(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing InputMethodManager counts as not active.
        return imm != null && imm.isActive();
    }

    static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so a view that is not attached to a window gives no
            // token to hide the keyboard from.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    static boolean isAppInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which becomes false; other
            // exceptions propagate.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
