/*
 * Square ImageView: it measures with both sizes set to the smaller of the two incoming sizes,
 * keeping each dimension's mode.
 */
package com.tencent.launcher.customview.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class IconImageView extends ImageView
{

	public IconImageView(Context context)
	{
		super(context);
	}

	public IconImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public IconImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int wMode = View.MeasureSpec.getMode(widthMeasureSpec);
		int hMode = View.MeasureSpec.getMode(heightMeasureSpec);
		int wSize = View.MeasureSpec.getSize(widthMeasureSpec);
		int hSize = View.MeasureSpec.getSize(heightMeasureSpec);
		int wOut = wSize;
		int hOut = hSize;
		// E.g. 120 by 80 becomes 80 by 80, and 60 by 90 becomes 60 by 60.
		if (wSize > hSize)
		{
			wOut = hSize;
		}
		else
		{
			hOut = wSize;
		}
		super.onMeasure(View.MeasureSpec.makeMeasureSpec(wOut, wMode), View.MeasureSpec.makeMeasureSpec(hOut, hMode));
	}
}
