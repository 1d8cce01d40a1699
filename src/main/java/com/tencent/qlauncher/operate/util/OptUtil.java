/*
 * Groups stateless helpers for operate items. They check whether a package or intent is available,
 * launch a package, and fingerprint a list of app reports with MD5. They also attach and recognize
 * a download-detail action on an item, test whether a dialog's owner is gone, and turn an image
 * URL into ImageParams. addYybDownloadAction and isYybDownloadAction agree on the action code,
 * parameter 1 and parameter 2, so an action built by the first is recognized by the second.
 */
package com.tencent.qlauncher.operate.util;

import TRom.AppReport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.common.util.Md5Util;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.operate.model.OptMsgAction;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.qube.memory.ImageParams;

import java.util.Collections;
import java.util.List;

import qrom.component.log.QRomLog;

public final class OptUtil {
    /**
     * A NameNotFoundException is swallowed and reported as not installed.
     */
    public static boolean isPackageInstalled(Context context,
            String pkgName) {
        boolean installed = false;
        PackageInfo pi = null;
        
        try {
			pi = PackageUtil.getPackageInfo(context, pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            
        }
        
        if (pi != null) {
            installed = true;
        }
        
        return installed;
    }
    
    /**
     * True only when at least one activity answers the intent; a null or empty result gives false.
     */
    public static boolean canResolveIntent(Context context,
            Intent intent) {
        List list = PackageUtil.queryIntentActivities(
                context, intent, 0);
        
        if (list == null || list.size() <= 0) {
            return false;
        }
        
        return true;
    }
    
    /**
     * Starts the package's launch intent; any exception thrown while resolving or starting it
     * leaves the result false.
     */
    public static boolean startYybDetail(Context context, String pkg) {
        Intent intent = new Intent();
        boolean started = false;
        
        try {
        	intent = PackageUtil.getLaunchIntentForPackage(context, pkg);
            context.startActivity(intent);
            started = true;
        } catch (Exception e) {

        }
        
        return started;
    }
    
    /**
     * Returns null for a null or empty list. Otherwise it sorts the caller's list in place, so the
     * caller sees the reordered list afterwards.
     */
    public static String computeReportMd5(List<AppReport> apps) {
        if (apps == null || apps.isEmpty()) {
            return null;
        }
        
        Collections.sort(apps, new AppReportComparator());
        StringBuilder buf = new StringBuilder();
        
        for (AppReport app : apps) {
            // No separator is placed between fields or entries: "a.b" version 3 followed by "c"
            // version 10 hashes the text "a.b3c10".
            buf.append(app.sPackageName);
            buf.append(app.iVersionCode);
        }
        
        return Md5Util.getMd5(buf.toString());
    }
    
    /**
     * 为应用设置yyb下载详情的动作
     */
    public static void addYybDownloadAction(OperateItem item) {
        final String pkgName = item.getPkgName();
        
        OptMsgAction action = new OptMsgAction();
        // The query carries pname and a fixed via value, and carries channelid only when the item
        // has a channel. The finished action targets the downloader package with ACTION_VIEW and
        // is appended to the item's action list.
        StringBuilder buf = new StringBuilder(
                "tmast://appdetails?sdcardlink=sdcardlink");
        buf.append("&pname=");
        buf.append(pkgName);
        buf.append("&via=ANDROIDQLIFANGJJ.YYB.FDETAIL");
        
        String channelId = item.getChannel();
        if (!TextUtils.isEmpty(channelId)) {
        	buf.append("&channelid=");
        	buf.append(channelId);
        }
        
        action.setAction(2);
        action.setParamType(1);
        action.setParam1("com.tencent.android.qqdownloader");
        action.setParam2(Intent.ACTION_VIEW);
        action.setParam3(buf.toString());
        action.setPri(7);
        
        item.addOptMsgAction(action);
    }
    
    /**
     * 版本号是否以2099或2100开头
     */
    public static boolean isDateCode(String version) {
        // A null or empty version returns false before any prefix test.
        return !TextUtils.isEmpty(version) &&
                (version.startsWith("2099") || version.startsWith("2100"));
    }
    
    public static boolean isYybDownloadAction(OptMsgAction action) {
        // Returns false for a null action; otherwise all three fields must match what
        // addYybDownloadAction sets.
        return action != null
                && action.getAction() == 2
                && Intent.ACTION_VIEW.equals(action.getParam2())
                && "com.tencent.android.qqdownloader".equals(action.getParam1());
    }
    
    /**
     * Returns true for a null dialog or for one whose owner activity is missing or finishing; it
     * returns false only when a live owner exists.
     */
    public static boolean isDialogDismissed(Dialog dialog) {
        boolean isDismiss = true;
        
        if (dialog != null) {
            Activity ownerActivity = dialog.getOwnerActivity();
            if (ownerActivity == null || ownerActivity.isFinishing()) {
                return isDismiss;
            }
            isDismiss = false;
        }
        
        return isDismiss;
    }
    
    public static ImageParams createImageParams(final Context context,
            String url, int width, int height) {
        // Returns null for an empty or null url. Every result decodes as RGB_565, which has no
        // alpha channel.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        
        QRomLog.d("OptUtil", "getParams > url : " + url);
        
        ImageParams imgParams = new ImageParams();
        
        imgParams.config = Bitmap.Config.RGB_565;
        imgParams.width = width;
        imgParams.height = height;
        
        if (url.startsWith("file:///android_asset/")) {
            url = url.replace("file:///android_asset/", "");
            imgParams.source = url;
            imgParams.sourceType = 3;
        } else if (url.startsWith("res:///drawable/")) {
            String resName = url.replace("res:///drawable/", "");
            // getIdentifier returns 0 when no drawable of that name exists in this package, so the
            // source then becomes "0".
            int resId = context.getResources().getIdentifier(
                    resName, "drawable", context.getPackageName());
            QRomLog.d("OptUtil", "resName : " + resName
                    + ", resId : " + resId);
            url = String.valueOf(resId);
            imgParams.sourceType = 2;
            imgParams.source = url;
        } else {
            // Any other URL passes through unchanged with sourceType 0.
            imgParams.sourceType = 0;
            imgParams.source = url;
        }
        
        QRomLog.d("OptUtil", "getParams > sourceType : " + imgParams.sourceType
                + ", url : " + imgParams.source);
        
        return imgParams;
    }
}
