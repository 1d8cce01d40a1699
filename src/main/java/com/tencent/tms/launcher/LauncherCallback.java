package com.tencent.tms.launcher;

/**
 * launcher界面生命周期函数
 */
public interface LauncherCallback {
	
	/**
	 * launcher准备完成，可以运行了
	 */
	public void onReady();

}
