/*
 * Keeps the device identity that server requests carry and routes server answers back into the
 * launcher. The guid lives in a field and in private preferences, and is mirrored into
 * BaseWupManager.guid so the base request layer sends it too. The QUA and device id are worked out
 * on first use and cached. The base class reports each finished request through onWupSuccess or
 * onWupFailed, and both go through dispatch with the request's operType as the command.
 */
package com.tencent.qlauncher.core;

import OPT.UserInfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.qq.a.a.WupPacket;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.home.LauncherManagerRefined;
import com.tencent.qlauncher.preference.classify.ClassifyManagerHolder;
import com.tencent.qlauncher.preference.classify.CloudClassifyManager;
import com.tencent.qlauncher.widget.WeatherManager;
import com.tencent.tms.engine.statistics.UserStatAction;
import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.remote.wup.base.BaseWupManager;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * The launcher process's link to the servers: holds the device's identity (guid, IMEI, QUA), sends
 * the launcher's requests and hands each answer to its module by the command it was sent with:
 * 100 weather, 115 classifying added apps, 116 cloud classification, 117 app categories, 118 the
 * flashlight whitelist. A failed request reaches the module as a null answer.
 */
public final class LauncherCore extends BaseWupHandler {
    public static final int CMD_WEATHER = 100;
    public static final int CMD_CLASSIFY_ADDED = 115;
    public static final int CMD_CLOUD_CLASSIFY = 116;
    public static final int CMD_APP_CATEGORY = 117;
    public static final int CMD_WHITELIST = 118;

    private static final String PREFS = "launcher_core";
    private static final String KEY_GUID = "guid";
    private static final String ACTION_UPGRADE_PUSH_CLICKED = "QLAUNCHER_UPGRADE_PUSH_CLICKED";
    private static final String REMOTE_SERVICE = "com.tencent.remote.QubeRemoteService";

    private static LauncherCore instance;

    /**
     * Empty until read from preferences or set; see getGuid.
     */
    private String guid;
    /**
     * Built once by getQua and then reused, even if a different context is passed later.
     */
    private String qua;
    /**
     * IMEI or Android id; recomputed while it is still empty.
     */
    private String deviceId;
    /**
     * Non-null only after bindService has succeeded; it both marks the binding as done and holds
     * the connection for it.
     */
    private ServiceConnection remoteConnection;

    private LauncherCore() {
        super(1);
        // Runs inside the first getInstance call, under that method's class lock.
        init(LauncherApp.getInstance());
    }

    public static synchronized LauncherCore getInstance() {
        if (instance == null) {
            instance = new LauncherCore();
        }
        return instance;
    }

    /** The user opened the settings from the upgrade push notification. */
    public static void onUpgradePushClicked() {
        UserStatAction.reportAction(ACTION_UPGRADE_PUSH_CLICKED);
    }

    /**
     * Binds the remote process's service once; the binding holds it while the launcher runs.
     */
    public synchronized void connectRemoteProcess(Context context) {
        // Returns early once a binding is held. A failed bind leaves remoteConnection null, so a
        // later call tries again.
        if (context == null || remoteConnection != null) {
            return;
        }
        // The callbacks are empty because nothing here uses the binder; with BIND_AUTO_CREATE the
        // binding alone keeps the service created.
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent();
        // Resolves the class name against this app's own package, so the service must belong to
        // this package.
        intent.setClassName(context, REMOTE_SERVICE);
        try {
            // Binds through the application context, so the binding does not depend on the
            // lifetime of the caller's context.
            if (context.getApplicationContext().bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                remoteConnection = connection;
            }
        } catch (SecurityException e) {
        }
    }

    public synchronized String getGuid() {
        // Loads the guid lazily. If the preference is absent it becomes "", and each later call
        // reads the preferences again until a guid is set.
        if (TextUtils.isEmpty(guid) && context != null) {
            guid = prefs().getString(KEY_GUID, "");
            BaseWupManager.guid = guid;
        }
        // Callers get "" rather than null.
        return guid == null ? "" : guid;
    }

    public synchronized void setGuid(String guid) {
        // A null or empty guid is ignored, so it never blanks out a stored guid.
        if (TextUtils.isEmpty(guid)) {
            return;
        }
        this.guid = guid;
        BaseWupManager.guid = guid;
        if (context != null) {
            // apply writes in the background, but the field and BaseWupManager.guid already hold
            // the new value.
            prefs().edit().putString(KEY_GUID, guid).apply();
        }
    }

    /**
     * Does not check context; both callers test it for null first.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Version string of this build: product, version name, Android release and device model.
     */
    public synchronized String getQua(Context context) {
        // Example: versionName "5.0", release "4.4" and model "X" give "QLAUNCHER_5.0/4.4&X".
        if (qua == null) {
            String versionName = "";
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                if (info.versionName != null) {
                    versionName = info.versionName;
                }
            } catch (Exception e) {
            }
            // If the package lookup fails, the version part is left empty, e.g.
            // "QLAUNCHER_/4.4&X".
            qua = "QLAUNCHER_" + versionName + "/" + Build.VERSION.RELEASE + "&" + Build.MODEL;
        }
        return qua;
    }

    /**
     * The IMEI where the phone gives it, else the Android id.
     */
    public synchronized String getDeviceId() {
        if (TextUtils.isEmpty(deviceId) && context != null) {
            String id = null;
            try {
                // Any exception from the telephony lookup, such as a missing phone permission,
                // falls through to the Android id.
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // If both sources give nothing, deviceId stays "" and the next call tries again.
            deviceId = id == null ? "" : id;
        }
        return deviceId == null ? "" : deviceId;
    }

    public UserInfo getUserInfo(Context context) {
        // Builds a new identity object on each call, from the cached device id and QUA.
        return new UserInfo(getDeviceId(), getQua(context));
    }

    /** Leads each statistics record: guid and the time of the record. */
    public String getStatHeader() {
        // Example: guid "abc" with currentTimeMillis 123 gives "abc$123"; before any guid is known
        // the header starts with "$".
        return getGuid() + "$" + System.currentTimeMillis();
    }

    public int sendRequest(int cmd, WupPacket request, long timeoutMs, boolean retry) {
        // Both shorthand forms send without extra request data; request is the same call under
        // another name.
        return sendRequest(cmd, request, timeoutMs, retry, null);
    }

    public int request(int cmd, WupPacket request, long timeoutMs, boolean retry) {
        return sendRequest(cmd, request, timeoutMs, retry, null);
    }

    @Override
    public boolean onWupSuccess(int requestId, byte[] response, int operType, QRomWupReqExtraData extra) {
        // operType holds the command the request was sent with, which is why it selects the
        // module.
        dispatch(operType, requestId, response);
        return true;
    }

    @Override
    public boolean onWupFailed(int requestId, int operType, int errorCode, String reason, QRomWupReqExtraData extra) {
        // The error code and reason are dropped; modules only see a null answer.
        dispatch(operType, requestId, null);
        return true;
    }

    private void dispatch(int cmd, int requestId, byte[] data) {
        switch (cmd) {
            case CMD_WEATHER:
                if (data != null) {
                    WeatherManager.getInstance().onWeatherResponse(cmd, data);
                } else {
                    WeatherManager.getInstance().onWeatherFailed(cmd);
                }
                break;
            case CMD_CLASSIFY_ADDED:
                // data is null here when the request failed; it is passed on as it is.
                LauncherApp.getInstance().getLauncherManager().onWupResponse(data, requestId);
                break;
            case CMD_CLOUD_CLASSIFY:
                // If no secondary classify manager exists, the answer is dropped.
                CloudClassifyManager manager = ClassifyManagerHolder.getInstance().getSecondaryManager();
                if (manager != null) {
                    manager.onServerResponse(data, requestId);
                }
                break;
            case CMD_APP_CATEGORY:
                LauncherApp.getInstance().getLauncherManager().handleCateResponse(data, requestId);
                break;
            case CMD_WHITELIST:
                // On failure the whitelist handler gets -1 instead of the request id.
                LauncherManagerRefined.handleWhitelistResponse(data, data == null ? -1 : requestId);
                break;
            // Answers to any other command are ignored.
            default:
                break;
        }
    }
}
