/*
 * Abstract ViewGroup whose X position can be read and set as a fraction of the screen width, which
 * is read once at construction; subclasses supply the layout.
 */
package com.tencent.tms.qlauncher.compatibility.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.tms.qube.util2.ScreenUtil;

public abstract class FractionAnimatorViewGroup extends ViewGroup {
	private int mScreenWidth;
	
	public FractionAnimatorViewGroup(Context context) {
        super(context);
        init(context);
    }

    public FractionAnimatorViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FractionAnimatorViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
    	mScreenWidth = ScreenUtil.getInstance(context).getWidth();
    }
    
	public float getFractionX() {
		// With a 1080-pixel screen, x 540 reads as 0.5 and setFractionX(0.5f) puts x at 540; a
		// width of 0 or less gives 0 both ways.
		return mScreenWidth > 0 ? (getX() / mScreenWidth) : 0;
    }

	public void setFractionX(float fractionX) {
		setX(mScreenWidth > 0 ? (mScreenWidth * fractionX) : 0);
    }
	
	@Override
	protected abstract void onLayout(boolean changed, int l, int t, int r, int b);
}
