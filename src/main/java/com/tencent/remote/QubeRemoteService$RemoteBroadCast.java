package com.tencent.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qlauncher.home.Launcher;
import com.tencent.qlauncher.screen.ScreenStateHandler;
import com.tencent.qlauncher.widget.WeatherManager;
import com.tencent.remote.common.RemoteLog;

import qrom.component.log.QRomLog;

/**
 * Runtime receiver owned by QubeRemoteService that forwards screen, launcher-resume, weather and
 * trace-log broadcasts. Any registered action not matched below is ignored.
 */
class QubeRemoteService$RemoteBroadCast extends BroadcastReceiver {
    final QubeRemoteService service;

    QubeRemoteService$RemoteBroadCast(QubeRemoteService qubeRemoteService) {
        this.service = qubeRemoteService;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            RemoteLog.log("QubeRemoteService", "====== Remote service  屏幕亮======");
            RemoteManager.getInstance().onScreenOn();
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            RemoteLog.log("QubeRemoteService", "====== Remote service  黑屏======");
            RemoteManager.getInstance().onScreenOff();
            ScreenStateHandler.handleScreenOff(context);
        } else if (Launcher.LAUNCHER_ON_RESUME_ACTION.equals(action)) {
            RemoteManager.getInstance().onLauncherResume();
        } else if (WeatherManager.ACTION_QUERY_WEATHER_RESULT.equals(action)) {
            // handleWeatherResult catches its own exceptions, so a bad weather intent does not
            // propagate out of onReceive.
            this.service.handleWeatherResult(intent);
        } else if (TraceLogUploader.ACTION_UPLOAD_TRACELOG.equals(action)) {
            QRomLog.d("QubeRemoteService", "RemoteBroadCast-> ACTION_UPLOAD_TRACELOG");
            TraceLogUploader.upload(RemoteManager.getInstance().getWupManager().getUserInfo());
        }
    }
}
