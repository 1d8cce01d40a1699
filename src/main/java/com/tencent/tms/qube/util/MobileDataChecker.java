package com.tencent.tms.qube.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the app may go online now: a network is up, and on a mobile network the system lets
 * the app use data (data saver does not restrict it).
 */
public final class MobileDataChecker {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobileDataAllowed(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return true;
        }
        return cm.getRestrictBackgroundStatus() != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED;
    }

    /** Whether the address names its scheme (http:// or https://). */
    public static boolean hasHttpScheme(String url) {
        return url != null && (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8));
    }

    /** The address with http:// in front when it names no scheme. */
    public static String checkUrl(String url) {
        return url == null || hasHttpScheme(url) ? url : "http://" + url;
    }

    /** The address's host (with its port) and its path: "http://a.b:80/x?y" gives "a.b:80" and "/x?y". */
    public static String[] splitUrl(String url) {
        String rest = url;
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            rest = rest.substring(scheme + 3);
        }
        int slash = rest.indexOf('/');
        return slash < 0 ? new String[] { rest, "/" } : new String[] { rest.substring(0, slash), rest.substring(slash) };
    }
}
