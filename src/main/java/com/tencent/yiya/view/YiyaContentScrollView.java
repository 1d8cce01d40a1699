/*
 * The scroll view for the whole chat screen. It hides the soft keyboard when a touch starts, and
 * it can stop intercepting touches so a child can scroll. lockTouch and unlockTouch, from
 * SubScrollCallback, set the touchLocked flag that onInterceptTouchEvent checks. Each scroll
 * change asks the ScrollChangedListener to dismiss menus. A decrease in scroll offset of 1 to 4
 * pixels notifies the MainViewCallback.
 */
package com.tencent.yiya.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

import com.tencent.yiya.DimenRes;
import com.tencent.yiya.manager.AppContextHolder;

import qrom.component.log.QRomLog;

/**
 * 整个聊天界面的 ScrollView
 * 
 */
public class YiyaContentScrollView extends ScrollView implements SubScrollCallback {
	
	/** 记录touch状态 */
	private boolean touchLocked = false;
	
	/** 小幅上滑监听回调 */
	private MainViewCallback nearBottomListener = null;
	
	/** 滚动监听 */
	private ScrollChangedListener scrollChangedListener = null;

	public YiyaContentScrollView(Context context) {
		super(context);
		init(context);
	}

	public YiyaContentScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public YiyaContentScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 初始化
	 * @param context
	 */
	private void init(Context context) {
		Resources res = getResources();
		setVerticalFadingEdgeEnabled(true);
		int length = res.getDimensionPixelSize(DimenRes.bf);
		setFadingEdgeLength(length);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// While the view is locked, the result stays false, so the whole gesture goes to the
		// child.
		boolean result = false;
		switch (event.getActionMasked()) {
		// ACTION_UP clears the lock before the check below. That makes the up event itself
		// eligible for interception, and the next gesture starts unlocked even if unlockTouch is
		// never called.
		case MotionEvent.ACTION_UP:
			touchLocked = false;
			break;
		default:
			break;
		}
		QRomLog.d("YiyaContentScrollView", "onInterceptTouchEvent Event ActionMasked =" + event.getActionMasked());
		if (!touchLocked) {
			// Exceptions from ScrollView's own interception are swallowed, and the event is
			// treated as not intercepted.
			try {
				result = super.onInterceptTouchEvent(event);
			} catch (Exception e) {
				// 忽略父类处理时的异常
			}
		}
		return result;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		QRomLog.d("YiyaContentScrollView", "onTouchEvent Event ActionMasked =" + event.getActionMasked());
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// 按下时收起输入法
			Context context = AppContextHolder.getInstance().getContext();
			InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			// This runs only for down events that reach this view's onTouchEvent. Normal scroll
			// handling follows below.
			manager.hideSoftInputFromWindow(getWindowToken(), 0);
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		int contentScroll = t - oldt;
        // Example: t 100 and oldt 103 give -3, which notifies the listener. A change of -5 or
        // more, or any increase, does not.
        if (contentScroll > -5 && contentScroll < 0) {
            if (nearBottomListener != null) {
                nearBottomListener.onNearBottom();
            }
		}

		if(scrollChangedListener != null){
			scrollChangedListener.dismissAllMenus();
		}
	}

	@Override
	public final void lockTouch() {
		touchLocked = true;
	}
	
	@Override
	public final void unlockTouch() {
		touchLocked = false;
	}
	
	public final void setNearBottomListener(MainViewCallback listener) {
		nearBottomListener = listener;
	}
	
	public final void setScrollChangedListener(ScrollChangedListener listener){
		scrollChangedListener = listener;
	}
}
