package com.tencent.remote;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import com.tencent.remote.common.RemoteActions;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.wup.QubeNotifyWupManager;

/**
 * State of the remote process, driven by QubeRemoteService: holds its sender, keeps the periodic
 * wakeup armed (QubeRemoteStaticReceiver turns it into a service start with mode 5) and, once a
 * wakeup has made it due, sends the trace log while the screen is off and a network is there.
 */
public final class RemoteManager {
    private static final String TAG = "RemoteManager";
    /** Time between two timed wakeups. */
    static final long WAKEUP_INTERVAL = 6 * AlarmManager.INTERVAL_HOUR;

    private static RemoteManager instance;

    private Context context;
    private QubeNotifyWupManager wupManager;
    private boolean screenOn = true;
    private boolean traceUploadDue = false;

    private RemoteManager() {
    }

    public static synchronized RemoteManager getInstance() {
        if (instance == null) {
            instance = new RemoteManager();
        }
        return instance;
    }

    /** The first call keeps the application context and makes the sender. */
    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.wupManager = new QubeNotifyWupManager();
        this.wupManager.init(this.context);
    }

    public synchronized QubeNotifyWupManager getWupManager() {
        if (wupManager == null) {
            wupManager = new QubeNotifyWupManager();
        }
        return wupManager;
    }

    public void onServiceStart() {
        RemoteLog.log(TAG, "onServiceStart");
        scheduleTimedWakeup();
    }

    /** A wakeup makes the trace log due and re-arms the next one. */
    public void onTimedWakeup() {
        RemoteLog.log(TAG, "onTimedWakeup");
        traceUploadDue = true;
        scheduleTimedWakeup();
        uploadTraceLogIfDue();
    }

    public void onConnectivityChanged() {
        RemoteLog.log(TAG, "onConnectivityChanged, connected = " + isConnected());
        uploadTraceLogIfDue();
    }

    /** Start mode 4: the service was started again from the launcher; the wakeup stays armed. */
    public void onStartModelFour() {
        RemoteLog.log(TAG, "onStartModelFour");
        scheduleTimedWakeup();
    }

    public void onScreenOn() {
        screenOn = true;
    }

    public void onScreenOff() {
        screenOn = false;
        uploadTraceLogIfDue();
    }

    public void onLauncherResume() {
        RemoteLog.log(TAG, "onLauncherResume");
    }

    private void uploadTraceLogIfDue() {
        if (!traceUploadDue || screenOn || !isConnected()) {
            return;
        }
        traceUploadDue = false;
        TraceLogUploader.upload(getWupManager().getUserInfo());
    }

    private boolean isConnected() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** One inexact repeating alarm; arming it again replaces the earlier one. */
    private void scheduleTimedWakeup() {
        if (context == null) {
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(RemoteActions.ACTION_TIMED_WAKEUP);
        intent.setClass(context, QubeRemoteStaticReceiver.class);
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + WAKEUP_INTERVAL, WAKEUP_INTERVAL, operation);
    }
}
