/*
 * Holds a base context and an optional TmsContext, and getContext prefers the TmsContext once it
 * is set. A Handler.Callback is stored alongside them.
 */
package com.tencent.tms.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.tencent.tms.mode.TmsContext;

/**
 * 这是一个Context容器，优先返回tmsContext，否则返回baseContext
 */
public class PluginContext {

	/**
	 * Static, so one value is shared by every instance.
	 */
	public static int mode = 0;

	private Context baseContext;
	
	protected TmsContext tmsContext;
	
	public final Context getContext() {
		return tmsContext == null ? baseContext : tmsContext;
	}
	/**
	 * 设置baseContext对象
	 * @param base
	 */
	public final void setBaseContext(Context base) {
		this.baseContext = base;
	}

	/**
	 * 
	 * 方法说明：设置tmscontext对象
	 */
	public void setTmsContext(TmsContext context) {
		tmsContext = context;
	}
	
	public final TmsContext getTmsContext() {
		return tmsContext;
	}

	public final Activity getActivity(){
		// Needs setTmsContext to have been given a non-null value first; otherwise this throws
		// NullPointerException.
		return tmsContext.getActivity();
	}

	private Handler.Callback callback;

	public final Handler.Callback getCallback() {
		return callback;
	}

	public final void setCallback(Handler.Callback callback) {
		this.callback = callback;
	}

}
