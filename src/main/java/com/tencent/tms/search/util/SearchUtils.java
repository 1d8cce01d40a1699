/*
 * Static helpers for the search screen: soft-keyboard state and hiding through InputMethodManager,
 * package checks, and starting activities. Launch paths go through startIntent, which reports
 * failure as false instead of throwing. openUrl opens a page in TMSWebViewActivity and adds the
 * search container's query as the shared title when there is one.
 */
package com.tencent.tms.search.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tencent.qrom.tms.webview.TMSWebViewActivity;
import com.tencent.tms.search.LauncherApp;
import com.tencent.tms.search.main.SearchContainer;

/** Keyboard, app and page helpers of the search screen. */
public final class SearchUtils {
    private SearchUtils() {
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static boolean isSoftInputActive(Context context) {
        InputMethodManager imm = imm(context);
        // isActive with no view asks whether any view is the input method's current target; a
        // missing service reads as false.
        return imm != null && imm.isActive();
    }

    public static boolean isInputActive(Context context) {
        return isSoftInputActive(context);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = imm(context);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideInput(Context context, View view) {
        hideSoftInput(context, view);
    }

    /** A dotted name with no spaces, such as com.example.app. */
    public static boolean isPackage(String name) {
        // The name needs two or more dot-separated parts, each starting with a letter or
        // underscore: "com.example.app" passes, while "app" and "1com.app" fail.
        return !TextUtils.isEmpty(name) && name.matches("[A-Za-z_][\\w]*(\\.[A-Za-z_][\\w]*)+");
    }

    public static boolean launchApp(Context context, String pkgName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        // A package with no launcher activity gives no intent, so the method returns false without
        // starting anything.
        if (intent == null) {
            return false;
        }
        return startIntent(context, intent);
    }

    public static boolean openPackage(Context context, String pkgName) {
        return isPackage(pkgName) && launchApp(context, pkgName);
    }

    public static boolean isAppInstalled(Context context, String pkgName) {
        try {
            // Flag 0 asks for no extra data; an unknown package throws NameNotFoundException,
            // which is read as not installed.
            context.getPackageManager().getPackageInfo(pkgName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean startIntent(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            // NEW_TASK lets a non-Activity context, such as the application, start the activity;
            // only ActivityNotFoundException is turned into false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the page on the page screen (TMSWebViewActivity), which can share it under the search
     * box's words.
     */
    public static void openUrl(Context context, String url, int version) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, TMSWebViewActivity.class);
        intent.putExtra(TMSWebViewActivity.WEBVIEW_OPEN_URL, url);
        SearchContainer container = LauncherApp.getInstance().getSearchContainer();
        // The title is added only when a container exists and its query text is non-empty.
        if (container != null && !TextUtils.isEmpty(container.getQueryText())) {
            intent.putExtra(TMSWebViewActivity.WEBVIEW_SHARED_TITLE, container.getQueryText());
        }
        startIntent(context, intent);
    }
}
