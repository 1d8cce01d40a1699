package com.tencent.yiya.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import qrom.component.log.QRomLog;

// 用于处理状态栏的广播
final class YiyaMusicService$NotificationReceiver extends
		BroadcastReceiver {
	final YiyaMusicService service;
	
	YiyaMusicService$NotificationReceiver(
			YiyaMusicService paramYiyaMusicService) {
		this.service = paramYiyaMusicService;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		QRomLog.trace("YiyaMusicService", "NotificationReceiver->onReceive() action = "+ paramIntent.getAction());
		// “播放/暂停”按钮点击事件接收
		if ("STATUS_BAR_PLAY_CLICK_ACTION".equals(paramIntent.getAction())) {
			QRomLog.d("YiyaMusicService", "STATUS_BAR_Play_CLICK_ACTION received");
			// The play button only asks the callback to pause, and only while playing. A tap while
			// already paused does nothing here.
			if ((this.service.callback != null) && this.service.playing) {
				try {
					this.service.callback.onShowView();// 点击播放按钮
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		// “关闭”按钮点击事件接收
		else if("STATUS_BAR_DIMISS_CLICK_ACTION".equals(paramIntent.getAction())) {
			QRomLog.d("YiyaMusicService", "STATUS_BAR_DIMISS_CLICK_ACTION received");
			// Dismiss asks the callback to stop. The receiver never touches the player directly.
			if(this.service.callback != null){
				try {
					this.service.callback.onHideView();// 点击关闭播放
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}			
		}
	}
}
