/*
 * A RelativeLayout that stores its Context, holds an optional dialog, close-animation callback and
 * open-animation click listener, and changes measurement so the offered width is only an upper
 * bound and the height is left unbounded.
 */
package com.tencent.tms.search.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.tms.search.view.CustomDialog;

/**
 * The callback and dialog fields start unset and are not assigned by the code below.
 */
public class SearchToolbarView extends RelativeLayout {
	/**
	 * 动画结束回调
	 */
	CloseAnimListener callback;
	/**
	 * 上下文对象
	 */
	Context context;
	/**
	 * 弹出框对象
	 */
	CustomDialog dialog = null;

	/**
	 * 打开动画监听
	 */
	OnClickListener clickListener = new OpenAnimListener(this);

	public SearchToolbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public SearchToolbarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SearchToolbarView(Context context) {
		super(context);
		this.context = context;
	}

	/*
	 * 重写测量 
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// Width keeps the offered size only as a cap. Height becomes UNSPECIFIED, so for an offer
		// of 1080x200 the measured height follows the content and may exceed 200.
		int widthSpec = MeasureSpec.makeMeasureSpec(widthSize,
				MeasureSpec.AT_MOST);
		int heightSpec = MeasureSpec.makeMeasureSpec(heightSize,
				MeasureSpec.UNSPECIFIED);
		super.onMeasure(widthSpec, heightSpec);
	}

	/*
	 * 重写初始化界面
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
