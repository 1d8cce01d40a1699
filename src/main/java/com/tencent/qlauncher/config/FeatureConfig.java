package com.tencent.qlauncher.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.customized.PublicBuildInfo;

/**
 * Which optional features this build and device have: the WeChat features (on while WeChat is
 * installed; read again by init() and refresh()), the operate fallbacks, the flashlight and the
 * search widget. It also names the titles of the launcher's built-in items ("qlauncher://name"
 * gives the string resource "name") and the distribution channel.
 */
public final class FeatureConfig {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static FeatureConfig instance;
    private static volatile boolean weChatInstalled;
    private static volatile boolean initialized;

    private FeatureConfig() {
    }

    public static synchronized FeatureConfig getInstance() {
        if (instance == null) {
            instance = new FeatureConfig();
        }
        init();
        return instance;
    }

    /** Reads the device state once. */
    public static void init() {
        if (!initialized) {
            refresh();
        }
    }

    /** Reads the device state again. */
    public static void refresh() {
        Context context = LauncherApp.getInstance();
        if (context == null) {
            return;
        }
        boolean installed;
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        weChatInstalled = installed;
        initialized = true;
    }

    /** WeChat features (WeChat group folder, WeChat item handling). */
    public static boolean isWeChatEnabled(Context context) {
        init();
        return weChatInstalled;
    }

    public static boolean isEnabled(Context context) {
        return isWeChatEnabled(context);
    }

    public static boolean isFeatureEnabled(Context context) {
        return isWeChatEnabled(context);
    }

    /** Operate messages stand in for missing applications. */
    public static boolean isFeatureEnabled() {
        return true;
    }

    /** The flashlight item is offered (where the device has a flash). */
    public static boolean isAvailable() {
        return true;
    }

    public static boolean isSearchWidgetEnabled() {
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** String resource of a built-in item's title, or 0 when there is none. */
    public static int getStringResId(String uri) {
        Context context = LauncherApp.getInstance();
        if (context == null || uri == null) {
            return 0;
        }
        String name = uri.startsWith("qlauncher://") ? uri.substring("qlauncher://".length()) : uri;
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static int getTitleResId(String uri) {
        return getStringResId(uri);
    }

    /** The distribution channel of this build (from its build configuration), "0" when unset. */
    public String getChannel() {
        Context context = LauncherApp.getInstance();
        String lc = context == null ? null : PublicBuildInfo.getDefaultLc(context);
        return (lc == null || lc.length() == 0) ? "0" : lc;
    }

    public String getChannelId() {
        return getChannel();
    }

    /** Registers the gallery and asks it, on the main thread, to load. */
    public void registerImportListener(Activity activity, final GalleryImportListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onRefreshRequested();
            }
        });
    }
}
