/*
 * Closes the speak menu popup when a touch lands outside its window. It returns false so the touch
 * is not consumed here.
 */
package com.tencent.yiya;

import android.view.MotionEvent;
import android.view.View;

final class SpeakMenuTouchListener implements View.OnTouchListener {

	final SpeakMenuPopup popup;
	
	SpeakMenuTouchListener(SpeakMenuPopup popup) {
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
