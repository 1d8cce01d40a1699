/*
 * Static entry points that pass requests from this module to a Handler.Callback held by
 * AppContextHolder. Each request builds a Message: its what code picks the operation, and its obj
 * is the values array of a new ResultHolder with the argument in slot 0. handleMessage is called
 * directly on the current thread, so any answer is read back from the holder as soon as the call
 * returns. With no callback registered, the messaging methods do nothing, and the queries return
 * their documented defaults. getLauncherClass instead loads a class by a fixed name through
 * ReflectUtils.
 */
package com.tencent.yiya.bridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.tms.bridge.ReflectUtils;
import com.tencent.tms.mode.ResultHolder;
import com.tencent.yiya.manager.AppContextHolder;

/**
 * 核心模块提供的上层桥接接口，提供一些数据接口。
 */
public final class SpeechBridge {
	/**
	 * 获取Launcher的Class.
	 * @return Launcher class
	 */
	public static Class getLauncherClass() {
		// Stays null when loading throws, because the exception is only printed; callers must
		// check for null.
		Class launcherClass = null;
		try {
			launcherClass = ReflectUtils.loadClassByName("com.tencent.qlauncher.home.Launcher");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return launcherClass;
	}
	
	/**
	 * 请求返回一段状态文本。
	 * @param showOrLog 随请求传递的标志。
	 * @return 文本数据；没有回调时返回空串。
	 */
	public static String requestStatusText(boolean showOrLog) {
		String result = "";
		Handler.Callback callback = AppContextHolder.getInstance().getCallback();
		if (callback != null) {
			ResultHolder holder = new ResultHolder();
			// The flag goes into slot 0 of the values array, which becomes msg.obj for the
			// callback.
			holder.setValue(0, showOrLog);
			Message msg = new Message();
			msg.what = 1;
			msg.obj = holder.values;
			// This is a synchronous call: whatever the callback leaves in the holder must be there
			// when it returns, because it is read on the next line.
			callback.handleMessage(msg);
			Object value = holder.getResult();
			holder.clear();
			// A null result is returned as null, not as the empty string, and a result that is not
			// a String throws ClassCastException here.
			result = (String)value;
		}
		return result;
	}
	
	/**
	 * 请求返回一段详细文本。
	 * @param showOrLog 随请求传递的标志。
	 * @return 文本数据；没有回调时返回空串。
	 */
	public static String requestDetailText(boolean showOrLog) {
		String detail = "";
		Handler.Callback callback = AppContextHolder.getInstance().getCallback();
		if (callback != null) {
			ResultHolder holder = new ResultHolder();
			holder.setValue(0, showOrLog);
			Message msg = new Message();
			msg.what = 2;
			msg.obj = holder.values;
			callback.handleMessage(msg);
			Object value = holder.getResult();
			holder.clear();
			detail = (String)value;
		}
		return detail;
	}
	
	/**
	 * 发送一条不带参数的通知。
	 */
	public static void notifyIdle() {
		Handler.Callback callback = AppContextHolder.getInstance().getCallback();
		if (callback != null) {
			Message msg = new Message();
			// No holder is used: the message carries no obj and nothing is read back.
			msg.what = 3;
			callback.handleMessage(msg);
		}
	}
	
	/**
	 * 送入一段文本。
	 * @param text 文本数据
	 */
	public static void sendTextCommand(String text) {
		Handler.Callback callback = AppContextHolder.getInstance().getCallback();
		if (callback != null) {
			ResultHolder holder = new ResultHolder();
			holder.setValue(0, text);
			Message msg = new Message();
			msg.what = 4;
			msg.obj = holder.values;
			callback.handleMessage(msg);
			// Text and Intent commands expect no reply, so the holder is only cleared after the
			// call.
			holder.clear();
		}
	}
	
	/**
	 * 送入一个Intent命令。
	 * @param intent intent命令
	 */
	public static void sendIntent(Intent intent) {
		Handler.Callback callback = AppContextHolder.getInstance().getCallback();
		if (callback != null) {
			ResultHolder holder = new ResultHolder();
			holder.setValue(0, intent);
			Message msg = new Message();
			msg.what = 5;
			msg.obj = holder.values;
			callback.handleMessage(msg);
			holder.clear();
		}
	}
	
	/**
	 * Opens the system's privacy settings through the host (message 5).
	 */
	public static void openPrivacyPage() {
		sendIntent(new Intent(android.provider.Settings.ACTION_PRIVACY_SETTINGS));
	}
	
	/**
	 * 通过wid取出一条string的数据。
	 * @param wid 数据对应的wid。
	 * @return 返回对应的数据；没有回调时返回空串。
	 */
	public static String queryByName(String wid) {
		String result = "";
		Handler.Callback callback = AppContextHolder.getInstance().getCallback();
		if (callback != null) {
			ResultHolder holder = new ResultHolder();
			holder.setValue(0, wid);
			Message msg = new Message();
			msg.what = 6;
			msg.obj = holder.values;
			callback.handleMessage(msg);
			Object value = holder.getResult();
			holder.clear();
			result = (String)value;
		}
		return result;
	}
	
	/**
	 * 通过wid取出一个字节数组数据。
	 * @param wid 数据对应的wid。
	 * @return 返回对应的数据；没有回调时返回null。
	 */
	public static byte[] queryBytes(String wid) {
		byte[] result = null;
		Handler.Callback callback = AppContextHolder.getInstance().getCallback();
		if (callback != null) {
			ResultHolder holder = new ResultHolder();
			holder.setValue(0, wid);
			Message msg = new Message();
			msg.what = 7;
			msg.obj = holder.values;
			callback.handleMessage(msg);
			Object value = holder.getResult();
			holder.clear();
			// A null reply stays null, and anything other than a byte array throws
			// ClassCastException.
			result = (byte[])value;
		}
		return result;
	}
}
