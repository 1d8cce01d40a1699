package com.tencent.yiya;

import android.view.MotionEvent;
import android.view.View;

/** Dismisses the pop-up menu when a touch lands outside of it. */
final class PopupTouchDismisser implements View.OnTouchListener
{
	/** The pop-up menu instance. */
	final YiyaMessageMenu popup;

	PopupTouchDismisser(YiyaMessageMenu popup)
	{
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
		{
			popup.dismiss();
		}
		return false;
	}
}
