package com.tencent.qlauncher.widget.clock;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.qlauncher.widget.WeatherInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the weather screens: today's date in the form the weather days carry (mDay,
 * yyyy-MM-dd, which WeatherDetailView cuts to MM/dd), the city name of an entry, and whether a network is up.
 */
public final class WeatherUtils {
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    public static String getToday() {
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(new Date());
    }

    public static String getCurrentDate() {
        return getToday();
    }

    public static String getCityName(WeatherInfo info) {
        return info == null || info.mCityName == null ? "" : info.mCityName;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
