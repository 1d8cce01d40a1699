/*
 * Turns connectivity-change and timed-wakeup broadcasts into start requests for QubeRemoteService.
 * The start flag goes in the remote_start_model extra, which the service maps to a RemoteManager
 * callback.
 */
package com.tencent.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.remote.common.RemoteActions;
import com.tencent.remote.common.RemoteLog;

import qrom.component.log.QRomLog;

public class QubeRemoteStaticReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Any other action keeps -1. The service is still started, and that flag matches no
        // callback there.
        int startFlag = -1;
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            startFlag = 3;
            boolean noConnectivity = false;
            String extraInfo = null;
            // The extras are read only for logging. A failure while reading them is logged, and
            // the start still goes ahead with flag 3.
            try {
                extraInfo = intent.getStringExtra("extraInfo");
                noConnectivity = intent.getBooleanExtra("noConnectivity", false);
            } catch (Exception e) {
                QRomLog.e("QubeRemoteStaticReceiver", "error occurs : " + e.getMessage());
            }
            RemoteLog.log("QubeRemoteStaticReceiver", " extraInfo = " + extraInfo + "   noConnectivity = " + noConnectivity);
        } else if (RemoteActions.ACTION_TIMED_WAKEUP.equals(action)) {
            startFlag = 5;
        }
        startServiceForWakeup(context, startFlag);
    }

    public static void startServiceForWakeup(Context context, int startFlg) {
        RemoteLog.log("QubeRemoteStaticReceiver", " startRemoteServiceForWakeup startFlg = " + startFlg);
        // A null context starts nothing. Any exception from startService, such as Android's
        // restriction on starting services from the background, is caught and logged.
        if (context != null) {
            try {
                Intent intent = new Intent(context, QubeRemoteService.class);
                intent.putExtra("remote_start_model", startFlg);
                context.startService(intent);
                RemoteLog.log("QubeRemoteStaticReceiver", " startService end");
            } catch (Exception e) {
                e.printStackTrace();
                RemoteLog.logException("QubeRemoteStaticReceiver", e);
            }
        }
    }
}
