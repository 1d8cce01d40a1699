/*
 * Ignores every message but 0. For 0 it clears the data manager's detail listener by passing null,
 * then shows the apply result if an apply is pending, or finishes the activity otherwise.
 */
package com.tencent.qlauncher.theme.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qlauncher.theme.controller.ThemeDataCallback;
import com.tencent.qlauncher.theme.controller.ThemeDataManager;

final class ThemeDetailHandler extends Handler {
	final ThemeDetailActivity activity;

	ThemeDetailHandler(ThemeDetailActivity paramThemeDetailActivity, Looper paramLooper) {
		super(paramLooper);
		this.activity = paramThemeDetailActivity;
	}

	public final void handleMessage(Message paramMessage) {
		if (paramMessage.what != 0){
			return;
		}else{
			ThemeDataManager.getInstance().clearDetailListener((ThemeDataCallback) null);
			if (this.activity.isApplyPending()) {
				this.activity.showApplyResult();
			} else {
				this.activity.finish();
			}
		}
	}
}
