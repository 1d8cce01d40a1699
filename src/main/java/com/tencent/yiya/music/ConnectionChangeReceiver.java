/*
 * Reacts to connectivity broadcasts using state held on a PlaybackController. When the controller
 * reports the mobile network active and connectivity is not lost, it may post message 4 to the
 * controller's UI handler and set the controller's paused flag. Any other connectivity change
 * clears that flag.
 */
package com.tencent.yiya.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import qrom.component.log.QRomLog;

//网络状态监听器
class ConnectionChangeReceiver extends BroadcastReceiver {
	final PlaybackController logic;
	// 处理网络状态的广播
	ConnectionChangeReceiver(PlaybackController paramYiyaMusicLogic) {
		logic = paramYiyaMusicLogic;
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String args = paramIntent.getAction();
		QRomLog.trace("YiyaMusicLogic",
				"mConnectionChangeReceiver->onReceive() action = " + args);
		if (args.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
			boolean networkLost = paramIntent.getBooleanExtra(
					"noConnectivity", false);
			if ((logic.isMobileNetworkActive()) && (!networkLost)) {
				//切换到移动网络时，若播放器可见且播放列表首项类型为1，自动暂停
				if ((logic.musicView != null)
						&& (logic.musicView.getVisibility() == View.VISIBLE)
						&& (!logic.paused)
						&& (logic.playList != null && logic.playList.size() > 0 && ((Playlist) logic.playList.get(0)).type == 1)) {
					logic.uiHandler.sendEmptyMessage(4);
					// Setting paused stops later broadcasts on the same mobile connection from
					// posting the message again, because the check above requires it to be false.
					logic.paused = true;
				}
			}else{
				//重置自动暂停标记
				logic.paused = false;
			}
		}
	}
}
