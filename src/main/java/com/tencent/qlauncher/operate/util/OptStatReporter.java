/*
 * Builds one '$'-separated statistics record per operate item and hands it to
 * UserStatAction.reportRecord. reportList and reportItem both funnel into buildAndSend. That
 * method mixes device identity (user info from LauncherCore, subscriber id, Android id, local IP,
 * APN name, app version code) with the item's own fields and its display position. The subscriber
 * and Android ids are cached in fields after the first non-empty lookup. The reporter is a
 * process-wide singleton bound to the application context.
 */
package com.tencent.qlauncher.operate.util;

import OPT.UserInfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qlauncher.core.LauncherCore;
import com.tencent.qlauncher.operate.model.OperateItem;
import com.tencent.qlauncher.utils.NetworkUtils;
import com.tencent.tms.PackageUtil;
import com.tencent.tms.engine.statistics.UserStatAction;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import qrom.component.log.QRomLog;

public class OptStatReporter {
    private static OptStatReporter instance;
    
    private Context context;
    
    private String subscriberId;
    private String androidId;
    
    public static OptStatReporter getInstance(Context context) {
        synchronized (OptStatReporter.class) {
            if (instance == null) {
                instance = new OptStatReporter(context);
            }
        }
        
        return instance;
    }
    
    private OptStatReporter(Context context) {
        this.context = context.getApplicationContext();
    }
    
    /**
     * Positions are offset by pos: with pos 8 and three items, the items are reported at positions
     * 8, 9 and 10. A null or empty list sends nothing.
     */
    public final void reportList(List<OperateItem> items,
            int pos) {
        if (items == null || items.isEmpty()) {
            return;
        }
        
        for (int i = 0, size = items.size(); i < size; i++) {
            OperateItem item = items.get(i);
            // Type 1 selects the list event key in buildAndSend.
            buildAndSend(item, i + pos, 1);
        }
    }
    
    public final void reportItem(OperateItem item, int pos) {
        // Type 2 selects the single-item event key in buildAndSend.
        buildAndSend(item, pos, 2);
    }
    
    /**
     * The record has sixteen fields in a fixed order. Every separator is appended even when a
     * field is empty, so each field keeps the same position in the record.
     */
    private void buildAndSend(OperateItem item, int pos, int type) {
        SystemClock.currentThreadTimeMillis();
        String imei = "";
        String qua = "";
        UserInfo userInfo = getUserInfo();
        // Without user info, imei and qua stay empty strings, but their slots remain in the
        // record.
        if (userInfo != null) {
            imei = userInfo.sIMEI;
            qua = userInfo.sQUA;
        }
        
        String via = item.getChannel();
        // A null or empty channel is sent as "-1".
        via = TextUtils.isEmpty(via) ? "-1" : via;
        
        StringBuilder buf = new StringBuilder();
        buf.append(getStatHeader());
        buf.append("$");
        buf.append(imei);
        buf.append("$");
        buf.append(getSubscriberId2());
        buf.append("$");
        buf.append(getAndroidId());
        buf.append("$");
        buf.append(qua);
        buf.append("$");
        buf.append(via);
        buf.append("$");
        buf.append(200807);
        buf.append("$");
        buf.append(type);
        buf.append("$");
        buf.append(getLocalIp());
        buf.append("$");
        buf.append(getDeviceTag());
        buf.append("$");
        buf.append(pos);
        buf.append("$");
        buf.append(item.getAppId());
        buf.append("$");
        buf.append(item.getApkId());
        buf.append("$");
        // A null recommend id leaves this field empty between its two separators.
        if (item.getRecommendId() != null) {
            buf.append(new String(item.getRecommendId()));
        }
        buf.append("$");
        buf.append(item.getPkgName());
        buf.append("$");
        buf.append(getVersionCode());
        
        String statEventKey = null;
        // Only types 1 and 2 map to an event key.
        if (type == 1) {
            statEventKey = "QLAUNCHER_WIFI_RECORD_1060";
        } else if (type == 2) {
            statEventKey = "QLAUNCHER_WIFI_RECORD_1061";
        }
        
        // trim only strips leading and trailing whitespace; the inner separators are untouched.
        UserStatAction.reportRecord(
                statEventKey, buf.toString().trim());
    }
    
    private UserInfo getUserInfo() {
        LauncherCore launcherCore = LauncherCore.getInstance();
        UserInfo userInfo = launcherCore.getUserInfo(this.context);
        return userInfo;
    }
    
    private static String getStatHeader() {
        LauncherCore launcherCore = LauncherCore.getInstance();
        return launcherCore.getStatHeader();
    }
    
    private String getSubscriberId2() {
        // Only a non-empty cached value skips the lookup, so an empty or null result is looked up
        // again on every call.
        if (TextUtils.isEmpty(subscriberId)) {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            subscriberId = tm.getSubscriberId();
        }
        return subscriberId;
    }
    
    private String getAndroidId() {
        // Same caching rule as the subscriber id: the lookup repeats until it yields a non-empty
        // value.
        if (TextUtils.isEmpty(androidId)) {
            androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }
    
    /**
     * Walks the interfaces in enumeration order and returns the first non-loopback address of any
     * family, which may be IPv6. The labelled break leaves both loops at once. If no such address
     * exists or enumeration throws SocketException, the result is null, and StringBuilder.append
     * writes that as "null".
     */
    private static String getLocalIp() {
        String ipaddress = null;
        try {
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            outer: while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        ipaddress = inetAddress.getHostAddress().toString();
                        break outer;
                    }
                }
            }
        } catch (SocketException e) {
            QRomLog.e("WifiPreference IpAddress", e.toString());
        }
        return ipaddress;
    }
    
    private String getDeviceTag() {
        // The APN name from NetworkUtils fills the device-tag slot of the record.
        return NetworkUtils.getApnName(context);
    }
    
    /**
     * Falls back to 0 when looking up this app's package info throws NameNotFoundException.
     */
    private int getVersionCode() {
        int code = 0;
        PackageInfo pi;
		try {
			pi = PackageUtil.getPackageInfo(context, context.getPackageName(), 0);
	        code = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return code;
    }
}
