/*
 * Handler callback for OptToastPopup's timer: message 0 dismisses the popup. Returning true marks
 * every message as handled, so the Handler's own handleMessage never runs.
 */
package com.tencent.qlauncher.operate.view;

import android.os.Handler;
import android.os.Message;

final class ToastHandlerCallback implements Handler.Callback {
	final OptToastPopup popup;
	
	ToastHandlerCallback(OptToastPopup popup){
		this.popup = popup;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			popup.dismiss();
		}
		return true;
	}
}
