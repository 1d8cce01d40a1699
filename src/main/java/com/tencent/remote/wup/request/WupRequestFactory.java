package com.tencent.remote.wup.request;

import OPT.AppIconInfo;
import OPT.UserInfo;

import android.content.Context;

import com.qq.a.a.WupPacket;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.util.ArrayList;

/**
 * Builds the remote process's upload packets (servant "qubenotify"): each carries the device's
 * identity under "stUserInfo" and its data under its own name.
 */
public final class WupRequestFactory {
    private static final String SERVANT = "qubenotify";

    private WupRequestFactory() {
    }

    /** The installed launcher activities with their versions, without icons. */
    public static WupPacket createAppInfoRequest(UserInfo userInfo, ArrayList<AppIconInfo> appInfos) {
        return create("uploadAppInfo", userInfo, "vAppIconInfo", appInfos == null ? new ArrayList<AppIconInfo>() : appInfos);
    }

    /** The desktop items with their icons; null when there is no icon to send. */
    public static WupPacket createAppIconRequest(Context context, UserInfo userInfo, ArrayList<AppIconInfo> appIcons) {
        if (appIcons == null || appIcons.isEmpty()) {
            return null;
        }
        return create("uploadAppIcon", userInfo, "vAppIconInfo", appIcons);
    }

    /** The remote trace log as text. */
    public static WupPacket createTraceLogRequest(UserInfo userInfo, String log) {
        return create("uploadTraceLog", userInfo, "sLog", log);
    }

    private static WupPacket create(String function, UserInfo userInfo, String name, Object value) {
        try {
            WupPacket request = WupUtils.createRequest(SERVANT, function, "stUserInfo", userInfo == null ? new UserInfo() : userInfo);
            request.put(name, value);
            return request;
        } catch (RuntimeException ex) {
            return null;
        }
    }
}
