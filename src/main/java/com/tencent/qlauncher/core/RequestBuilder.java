package com.tencent.qlauncher.core;

import OPT.UserInfo;

import com.qq.a.a.WupPacket;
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

    private static WupPacket newRequest(String function, UserInfo account) {
        WupPacket request = new WupPacket();
        request.setServantName(SERVANT);
        request.setFuncName(function);
        if (account != null) {
            request.put("stUserInfo", account);
        }
        return request;
    }

    /**
     * Asks for the category (AppCateYYBRsp under "stRsp") of each package, telling which operated
     * folders the desktop already has.
     */
    public static WupPacket buildRequest(UserInfo account, List packageNames, List existingFolders) {
        try {
            WupPacket request = newRequest("getAppCate", account);
            request.put("vPackageName", new ArrayList(packageNames));
            request.put("vFolderId", existingFolders == null ? new ArrayList() : new ArrayList(existingFolders));
            return request;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Asks for the packages allowed to act as the flashlight (WhitelistRsp under "stRsp"). */
    public static WupPacket buildWhitelistRequest(UserInfo account) {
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
    public static WupPacket buildRequest(UserInfo account, int modeType, List apps) {
        try {
            WupPacket request = newRequest("getTableLayout", account);
            request.put("iModeType", Integer.valueOf(modeType));
            request.put("vAppBasic", new ArrayList(apps));
            return request;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    /** Asks for the weather (QubeWeatherRes under "stRsp") of a resolved city. */
    public static WupPacket buildRequest(UserInfo account, String deviceId, String lbsInfo, City city, String time) {
        if (city == null) {
            return null;
        }
        return buildWeatherRequest(account, deviceId, lbsInfo, city.getCity(), city.getPostID(), time);
    }

    /** Asks for the weather (QubeWeatherRes under "stRsp") of a city by its name. */
    public static WupPacket buildRequest(UserInfo account, String deviceId, String lbsInfo, String cityName, String time) {
        return buildWeatherRequest(account, deviceId, lbsInfo, cityName, null, time);
    }

    private static WupPacket buildWeatherRequest(UserInfo account, String deviceId, String lbsInfo, String cityName,
            String postId, String time) {
        try {
            WupPacket request = newRequest("getWeather", account);
            request.put("sDeviceId", deviceId == null ? "" : deviceId);
            request.put("sLbsInfo", lbsInfo == null ? "" : lbsInfo);
            request.put("sCity", cityName == null ? "" : cityName);
            request.put("sPostId", postId == null ? "" : postId);
            request.put("sTime", time == null ? "" : time);
            return request;
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
