/*
 * Receives the delayed clean alarm broadcast and hands it to the shared screen-state manager,
 * created from the application context, which decides whether a clear actually runs.
 */
package com.tencent.qlauncher.news.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.log.QRomLog;

public class ClearnCacheReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		QRomLog.e("ClearnCacheReceiver", "执行清理内存");
		NewsScreenStateManager.getInstance(context.getApplicationContext()).cleanCache();
	}

}
