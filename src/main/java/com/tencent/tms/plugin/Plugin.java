package com.tencent.tms.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * 插件对外开放的接口
 */
public abstract class Plugin {

	/**
	 * Subclasses must implement the abstract lifecycle methods. The remaining hooks default to
	 * doing nothing or returning false.
	 */
	public abstract void startUpAppliaction(Context context);

	/**
	 * PluginProxy calls this before startUpAppliaction and onCreate, and in host mode passes the
	 * plugin package's own context.
	 */
	public abstract void setTmsContext(Activity activity, Context context);

	public abstract void onDestory();

	public abstract void onResume();

	public abstract void onPause();

	public void onDismiss(DialogInterface dialog) {
	}

	public abstract void onCreate(Bundle bundle);

	/**
	 * PluginProxy uses the result only if it is a View. A null result means no view is shown and
	 * setAppCallBack is never called.
	 */
	public abstract View onCreateView();

	public abstract void onVisibleViewHide();

	public abstract void onVisibleViewShow();

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * 释放内存
	 */
	public void releaseMemory(){
		
	}

	/**
	 * hook home键，用于点击home键的处理过程
	 * 
	 * @return true：stop any process and need home key ，flase：others
	 */
	public boolean onHomePressed() {

		// Returning false leaves home key handling to the host.
		return false;
	}

	/**
	 * hook back键，用于点击back键的处理过程
	 * 
	 * @return true：stop any process and need back key ，flase：others
	 */
	public boolean onBackPressed() {
		// Returning false leaves back key handling to the host.
		return false;
	}

	/**
	 * PluginProxy calls this only after onCreateView has returned a View.
	 */
	public void setAppCallBack(
			android.os.Handler.Callback callback) {

	}

	public void resetDatabase() {
	}

	/**
	 * 拦截触摸事件
	 *
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * Hook系统的onTouchEvent
	 *
	 * @param ev 触摸事件
	 */
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * 启动退出webview进程动作
	 */
	public void killWebviewProgress() {
	}

	/**
	 * 上报易用性UBA数据
	 *
	 */
	public void recordAction(int module) {
	}
	/**
	 * 处理新的Intent
	 */
	public void onNewIntent(Intent intent){
		
	}
	
	/**
	 * 当上下滚动时调用
	 * @param state 滚动状态
	 */
	public void onScrolling(int state) {
		
	}
}
