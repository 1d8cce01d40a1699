/*
 * Relative layout that passes its pressed state to every child except buttons. While pressOnFocus
 * is true, the children also show as pressed whenever the layout has focus.
 */
package com.tencent.launcher.theme;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout {
	public boolean pressOnFocus=true;
	public CustomRelativeLayout(Context context) {
		this(context,null);
	}
	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	protected void dispatchSetPressed(boolean pressed) {
		// Replaces the default dispatch so that buttons inside keep their own pressed state.
		for (int i=0;i<getChildCount();i++) {
			View item = getChildAt(i);
			if (!(item instanceof Button)) {
				 item.setPressed(pressed);
			}
		}
	}
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		// Re-evaluates pressed-or-focused on each drawable state change, so children follow focus
		// as well as touch.
		this.dispatchSetPressed(isPressed()||(isFocused()&&pressOnFocus));
	}
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Unlike the other paths, this dispatches gainFocus directly and ignores pressOnFocus.
		this.dispatchSetPressed(gainFocus);
	}
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Releasing a press while focused keeps the children pressed instead of clearing them.
		if (!pressed&&isFocused()&&pressOnFocus) {
			this.dispatchSetPressed(true);			
		}
	}
}
