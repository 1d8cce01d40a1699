/*
 * Inside a parent ScrollView, this layout moves its own bottom edge past its children after each
 * layout pass, so that a chosen message can be scrolled to the top of the screen. onLayout picks
 * one of three cases from the last child: an edit box, a pending scroll request, or the latest
 * voice message. requestScrollToBottom sets scrollPending, which the next layout consumes.
 * applyBottom changes the bottom either through setBottom or, on legacy SDKs, through the mBottom
 * field reached by reflection in init.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.yiya.DimenRes;
import com.tencent.tms.remote.config.RemoteConfig;

import java.lang.reflect.Field;

import qrom.component.log.QRomLog;

/**
 * 主页面布局 根据最后一条消息调整自身底部位置
 */
public class YiyaContentLayout extends LinearLayout {

	/* 下次布局时扩展底部并滚动到底部 */
	private boolean scrollPending;
	/**
	 * A pixel offset loaded from a dimension resource. The voice-message and scroll-to-bottom
	 * formulas subtract it from their gap calculations.
	 */
	private int bottomOffset;
	
	/* 通过反射修改 mBottom 时使用 */
	private Field bottomField;
	
	public YiyaContentLayout(Context context) {
		super(context);
		init(context);
	}

	public YiyaContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 标记下次布局时滚动到底部 并请求重新布局
	 */
	public final void requestScrollToBottom() {
		scrollPending = true;
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		int count = getChildCount();
		if (count > 0) {
			View last = getChildAt(count - 1);
			// The bottom parameter is replaced with this view's current bottom in parent
			// coordinates, and the extension cases below add to that value.
			bottom = getBottom();
			if ("EditMessage".equals(last.getTag())) { // 编辑框
				applyBottom(bottom + last.getHeight() / 2);
			} else {
				// This cast requires the direct parent to be a ScrollView. Any other parent throws
				// ClassCastException here.
				ScrollView scrollView = (ScrollView) getParent();
				int viewHeight = scrollView.getHeight();
				if (scrollPending) { // 扩展底部后滚动到新的底部
					// Example: viewHeight 1000, bottom 1200, last.getBottom() 1150, bottomOffset
					// 20 gives newBottom = 1000 - (1200 - 1150 - 20) + 1200 = 2170. The scroll
					// then targets that value.
					int newBottom = viewHeight - (bottom - last.getBottom() - bottomOffset) + bottom;
					applyBottom(newBottom);
					scrollView.scrollTo(0, newBottom);
				} else {
					adjustForVoiceMessage(count, bottom, viewHeight); // 调整布局
				}
			}
		}
		// The flag is cleared on every pass, including when there are no children, so a request
		// made while the layout is empty is dropped.
		scrollPending = false;
	}

	/**
	 * 最后一条语音消息到底部的距离不足一屏时 扩展底部
	 * 
	 * @param count 子View数量
	 * @param bottom 当前底部位置
	 * @param viewHeight 父ScrollView高度
	 */
	private void adjustForVoiceMessage(int count, int bottom, int viewHeight) {
		int i;
		for (i = count - 1; i >= 0; --i) {
			View child = getChildAt(i);
			if ("VoiceMessage".equals(child.getTag())) {
				child = getChildAt(i);
				// Example: bottom 1200, voice top 600, bottomOffset 20 gives delta 620. That is
				// under a viewHeight of 1000, so the bottom becomes 1580, which leaves exactly one
				// screen height below the point 580.
				int delta = bottom - (child.getTop() - bottomOffset);
				if (delta < viewHeight) {
					applyBottom(bottom + viewHeight - delta);
				}
				break;
			}
		}
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		Resources res = context.getResources();
		bottomOffset = res.getDimensionPixelSize(DimenRes.r);
		if (RemoteConfig.isLegacySdk) {
			try {
				// 通过反射直接修改 mBottom
				bottomField = View.class.getDeclaredField("mBottom");
				bottomField.setAccessible(true);
			} catch (Exception e) {
				// When the lookup fails, bottomField stays null and applyBottom then does nothing
				// on legacy SDKs.
				QRomLog.e(getClass().getName(), e);
			}
		}
	}
	
	/**
	 * 设置布局底部位置
	 * @param bottom
	 */
	private void applyBottom(int bottom) {
		if (RemoteConfig.isLegacySdk) {
			if (bottomField != null && bottom != getBottom()) {
				try {
					int width = getWidth();
					int height = getHeight();
					bottomField.set(this, bottom);
					// Writing the field alone triggers no size callback, so onSizeChanged is
					// called with the new height and the previous height.
					onSizeChanged(width, bottom - getTop(), width, height);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			setBottom(bottom);
		}
	}
}
