package com.tencent.qlauncher.core;

import OPT.UserInfo;

import com.qq.a.a.e;
import com.tencent.qlauncher.widget.City;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the packets that LauncherCore sends for the launcher: each carries the device's identity
 * under "stUserInfo" and its own values under their names. Null when a value can't be encoded.
 */
public final class RequestBuilder {
    private static final String SERVANT = "qlauncher";

    private RequestBuilder() {
    }

    private static e newRequest(String function, UserInfo account) {
        e request = new e();
        request.b(SERVANT);
        request.c(function);
        if (account != null) {
            request.a("stUserInfo", account);
        }
        return request;
    }

    /**
     * Asks for the category (AppCateYYBRsp under "stRsp") of each package, telling which operated
     * folders the desktop already has.
     */
    public static e buildRequest(UserInfo account, List packageNames, List existingFolders) {
        try {
            e request = newRequest("getAppCate", account);
            request.a("vPackageName", new ArrayList(packageNames));
            request.a("vFolderId", existingFolders == null ? new ArrayList() : new ArrayList(existingFolders));
            return request;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Asks for the packages allowed to act as the flashlight (WhitelistRsp under "stRsp"). */
    public static e buildWhitelistRequest(UserInfo account) {
        try {
            return newRequest("getWhitelist", account);
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /**
     * Asks for the desktop layout (TableLayoutRsp under "stRsp") that classifies the apps
     * (AppBasic) for the desktop mode.
     */
    public static e buildRequest(UserInfo account, int modeType, List apps) {
        try {
            e request = newRequest("getTableLayout", account);
            request.a("iModeType", Integer.valueOf(modeType));
            request.a("vAppBasic", new ArrayList(apps));
            return request;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Asks for the weather (QubeWeatherRes under "stRsp") of a resolved city. */
    public static e buildRequest(UserInfo account, String deviceId, String lbsInfo, City city, String time) {
        if (city == null) {
            return null;
        }
        return buildWeatherRequest(account, deviceId, lbsInfo, city.getCity(), city.getPostID(), time);
    }

    /** Asks for the weather (QubeWeatherRes under "stRsp") of a city by its name. */
    public static e buildRequest(UserInfo account, String deviceId, String lbsInfo, String cityName, String time) {
        return buildWeatherRequest(account, deviceId, lbsInfo, cityName, null, time);
    }

    private static e buildWeatherRequest(UserInfo account, String deviceId, String lbsInfo, String cityName,
            String postId, String time) {
        try {
            e request = newRequest("getWeather", account);
            request.a("sDeviceId", deviceId == null ? "" : deviceId);
            request.a("sLbsInfo", lbsInfo == null ? "" : lbsInfo);
            request.a("sCity", cityName == null ? "" : cityName);
            request.a("sPostId", postId == null ? "" : postId);
            request.a("sTime", time == null ? "" : time);
            return request;
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
