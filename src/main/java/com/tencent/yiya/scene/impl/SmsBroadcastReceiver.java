/*
 * Reports the outcome of outgoing SMS in the conversation by listening for the sent and delivery
 * broadcasts that sendSmsTextMessage attaches as PendingIntents. The constructor registers the
 * receiver on the manager's context, so constructing it starts listening. The owning handler keeps
 * the single instance and unregisters it in onDestory. A sent result of RESULT_OK adds a success
 * item and a toast, and any other result code adds a failure item and toast. Delivery reports are
 * only logged.
 */
package com.tencent.yiya.scene.impl;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.tencent.yiya.StringRes;
import com.tencent.yiya.scene.BaseSceneHandler;

import qrom.component.log.QRomLog;

final class SmsBroadcastReceiver extends BroadcastReceiver {

    final YiyaMessageSceneHandler handler;

    public SmsBroadcastReceiver(YiyaMessageSceneHandler handler) {
        this.handler = handler;
        IntentFilter intentFilter = new IntentFilter("com.tencent.yiya.sms_sent");
        intentFilter.addAction("com.tencent.yiya.sms_delivery");
        // The registerReceiver overload with an export flag exists from API 33, and
        // RECEIVER_NOT_EXPORTED keeps the receiver closed to other apps' broadcasts.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            this.handler.manager.context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.handler.manager.context.registerReceiver(this, intentFilter);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        QRomLog.trace("YiyaView", "SmsBroadcastReceiver->onReceive() action = " + action);
        // Every broadcast is skipped while BaseSceneHandler.isRepeatedClick() returns true.
        if (!BaseSceneHandler.isRepeatedClick()) {
            if ("com.tencent.yiya.sms_sent".equals(action)) {
                // Long texts are sent in parts that share one PendingIntent, so this can run once
                // per part and add several items.
                switch (getResultCode()) {
                case Activity.RESULT_OK:
                    handler.addTextItem(StringRes.msg_send_done);
                    Toast.makeText(context, StringRes.msg_send_success, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    handler.addTextItem(StringRes.msg_send_failed);
                    Toast.makeText(context, StringRes.msg_send_failed, Toast.LENGTH_SHORT).show();
                    break;
                }
            } else if ("com.tencent.yiya.sms_delivery".equals(action)) {
                QRomLog.d("YiyaView", "对方成功收到");
            }
        }
    }
}
