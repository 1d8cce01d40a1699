package com.tencent.remote;

import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.model.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks QubeRemoteService, once the desktop has loaded, to upload the installed launcher activities
 * and the icons of the desktop's items (each an AppInfoManager$AppInfoObject in "vAppIconInfo").
 */
public final class AppInfoManager {
    private AppInfoManager() {
    }

    public static void upload(Context context, List items) {
        ArrayList<AppInfoManager$AppInfoObject> infos = new ArrayList<AppInfoManager$AppInfoObject>();
        for (Object o : items) {
            if (o instanceof AppItem) {
                AppItem item = (AppItem) o;
                Intent intent = item.getIntent();
                AppInfoManager$AppInfoObject info = new AppInfoManager$AppInfoObject();
                info.mPackageName = item.packageName;
                info.mClassName = item.className;
                info.mTitle = item.title != null ? item.title.toString() : null;
                info.mIntent = intent != null ? intent.toUri(0) : null;
                info.mUri = item.uri;
                info.mItemType = item.itemType;
                infos.add(info);
            }
        }
        context.startService(new Intent("intent.action.upload_appinfo_pkgname").setClass(context, QubeRemoteService.class));
        context.startService(new Intent("intent.action.upload_appinfo_icon").setClass(context, QubeRemoteService.class)
                .putParcelableArrayListExtra("vAppIconInfo", infos));
    }
}
