/*
 * Opens a URL by starting an activity in a new task. openUrl always uses a plain ACTION_VIEW
 * intent. openUrlInBrowser first targets QubeBrowserDispatchActivity when PackageUtil.checkPackage
 * accepts the browser package, and otherwise falls back to ACTION_VIEW. A null context or an empty
 * URL does nothing, and when no activity can be started a short toast is shown.
 */
package com.tencent.tms.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.QubeBrowserDispatchActivity;

import qrom.component.log.QRomLog;

/**
 * 打开url工具
 */
public final class UrlOpener {

    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity, and
        // starting an activity from a non-Activity context without it throws.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, "未安装此应用程序。", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openUrlInBrowser(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }

        Intent i;
        try {
            // An exception from checkPackage, or while building the dispatch intent, goes to the
            // catch, which builds the plain view intent instead.
            PackageUtil.checkPackage(context, "com.tencent.mtt", 0);
            i = new Intent(context, QubeBrowserDispatchActivity.class);
            i.setAction("com.tencent.qube.START_BROWSER");
            i.setData(Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (Exception e) {
            // 未安装QQ浏览器, 用系统的。
            QRomLog.i("OpenUrlUtils", "未找到QQ浏览器，用其他浏览器打开网页。");
            i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            // Either intent goes through the same start attempt, and failure shows the same toast.
            context.startActivity(i);
        } catch (Exception e) {
            Toast.makeText(context, "未安装此应用程序。", Toast.LENGTH_SHORT).show();
        }
    }

}
