package com.tencent.qlauncher.theme.hdicons;

import OPT.AppIconInfo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.qq.a.a.WupPacket;
import com.tencent.qlauncher.theme.core.ThemeIconHelper;
import com.tencent.qlauncher.theme.core.ThemeManager;
import com.tencent.qlauncher.theme.network.ThemeNetworkHandler;
import com.tencent.qlauncher.theme.network.ThemeRequestBuilder;
import com.tencent.settings.SettingsManager;
import com.tencent.tms.PackageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Asks the theme server for high-resolution icons of the installed launcher activities in the
 * current theme. The answer comes back through ThemeNetworkHandler (request 103).
 */
public final class HdIconManager {
    /** Source of a check that no user asked for (connectivity came back). */
    private static final int SOURCE_SILENT = 0;

    private static HdIconManager instance;

    public static synchronized HdIconManager getInstance() {
        if (instance == null) {
            instance = new HdIconManager();
        }
        return instance;
    }

    private HdIconManager() {
    }

    /** Where the HD icon of an activity is kept for a theme: files/hdicons/<theme id>/. */
    public static File getIconFile(Context context, int themeId, String packageName, String className) {
        return new File(context.getFilesDir(), "hdicons/" + themeId + "/" + packageName + "_" + className + ".png");
    }

    /**
     * Sends the icon query for every launcher activity at the screen's density and records the time
     * in last_silent_update_hdicon_time; nothing is recorded when the request can't be sent.
     */
    public final void checkUpdate(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        ArrayList desc = new ArrayList();
        List<ResolveInfo> activities = ThemeIconHelper.queryLauncherActivities(context);
        for (ResolveInfo resolveInfo : activities) {
            ActivityInfo info = resolveInfo.activityInfo;
            AppIconInfo appIconInfo = new AppIconInfo();
            appIconInfo.sPackageName = info.packageName;
            appIconInfo.sClassName = info.name;
            appIconInfo.fDensity = density;
            try {
                PackageInfo packageInfo = PackageUtil.getPackageInfo(context, info.packageName, 0);
                appIconInfo.iVersionCode = packageInfo.versionCode;
                appIconInfo.sVersionName = packageInfo.versionName != null ? packageInfo.versionName : "";
            } catch (PackageManager.NameNotFoundException ex) {
                // sent without a version
            }
            desc.add(appIconInfo);
        }
        if (desc.isEmpty()) {
            return;
        }
        ThemeNetworkHandler handler = ThemeNetworkHandler.getInstance();
        WupPacket request = ThemeRequestBuilder.getHDIconRequest(density, desc, handler.getUserInfo(context), false);
        if (request == null) {
            return;
        }
        QRomWupReqExtraData extra = new QRomWupReqExtraData();
        extra.extraStr = ThemeManager.getInstance().getCurrentThemeId() + "&" + SOURCE_SILENT;
        if (handler.sendRequest(103, request, 60000L, true, extra) >= 0) {
            SettingsManager.getInstance().prefs.putLong("last_silent_update_hdicon_time", System.currentTimeMillis());
        }
    }
}
