package com.tencent.yiya.manager;

/**
 * Both callbacks run on the thread that called WupTask.send.
 */
public interface WupCallback {
	/**
	 * 请求失败回调
	 * @param reqId 具体请求 reqId 
	 * @param operType 请求类型 
	 */
	public void onError(int reqId, int operType);
	
	/**
	 * 请求成功回调 
	 * @param responseData 返回的数据
	 * @param operType 请求类型
	 */
	public void onResponse(byte[] responseData, int operType);
}
