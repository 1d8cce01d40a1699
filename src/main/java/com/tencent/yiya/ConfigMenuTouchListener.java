/*
 * Dismisses the config menu popup when a touch lands outside it. It returns false so the event is
 * not consumed here.
 */
package com.tencent.yiya;

import android.view.MotionEvent;
import android.view.View;

final class ConfigMenuTouchListener implements View.OnTouchListener {

	final ConfigMenuPopup popup;
	
	ConfigMenuTouchListener(ConfigMenuPopup popup) {
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.dismiss();
		}
		
		return false;
	}
	
}
