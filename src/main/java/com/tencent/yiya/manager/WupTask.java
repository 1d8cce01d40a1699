/*
 * Sends one request to the manager's server over HTTP and hands the result to the manager's
 * callback. send() first records the task as the manager's current task and refreshes APN state.
 * It then either routes through an HTTP proxy or rewrites the URL to the APN host with an
 * x-online-host header. It posts requestData with a Q-GUID header and reports onResponse or
 * onError, unless running was cleared first. The manager's guid, callback and reportErrors flag
 * are read during send.
 */
package com.tencent.yiya.manager;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicHeader;

import com.tencent.tms.qube.util.FileUtils;
import com.tencent.tms.qube.util.MobileDataChecker;
import com.tencent.tms.remote.wup.net.ApnHelper;
import com.tencent.yiya.utils.HttpUtils;

import qrom.component.log.QRomLog;

//用来封装wup使用
public final class WupTask {
	
	/**
	 * Supplies the server URL, context, guid, callback and reportErrors flag; send() also writes
	 * currentTask on it.
	 */
	final YiyaWupManager manager;
	
	//请求的reqId
	protected int reqId = 0;
	
	//发送到服务器的请求数据
	private byte[] requestData = null;
	
	//要发送的数据的类型
	int operType = -1;

	//该task是否在运行，已结束时不再回调结果 
	volatile boolean running = true;
	
	public WupTask(YiyaWupManager manager, int reqId, int operType, byte[] requestData) {
		this.manager = manager;
		this.reqId = reqId;
		this.operType = operType;
		this.requestData = requestData;
	}
	
	public void send() {
		manager.currentTask = this;	// 记录当前执行的task
		String url = manager.getServerUrl();
		new StringBuilder("YIYAWupManager   :  YIYAWUPTASK -- 发送请求ReqId = ").append(reqId)
										.append(" operType = ").append(operType).append("url:").append(url);
		
		// With no context the APN refresh is skipped.
		if (manager.context != null) {
			// 重新检测一遍Apn 
			ApnHelper.refresh(manager.context);
		}
		
		//使用apn代理
		boolean bUseProxy = ApnHelper.isUseProxy();
		
		// apn is fetched only when a proxy is in use; otherwise it stays null.
		String apn = null;
		if (bUseProxy) {
			apn = ApnHelper.getApnName();
		}
		
		Header requestOnlineHostHeader = null;
		HttpHost proxy = null;
		String[] outAddress;

		if (!FileUtils.isEmpty(apn)) {
			// Proxy flag 1 sends the request through an HTTP proxy at apn:port; any other flag
			// keeps a direct connection but rewrites the URL.
			if (1 == ApnHelper.getProxyFlag()) {
				int port = -1;
				if (bUseProxy) {
					port = ApnHelper.getApnPort();
				}	
				proxy = new HttpHost(apn, port);
			} else {
				outAddress = MobileDataChecker.splitUrl(url); // 拆分出主机和路径			
				String host = MobileDataChecker.hasHttpScheme(apn) ? apn : "http://" + apn;
				url = host + outAddress[1];				
				requestOnlineHostHeader = new BasicHeader("x-online-host",outAddress[0]);
			}
		}
		
		String guid = manager.guid;
		
		Header guidHeader = new BasicHeader("Q-GUID", guid);
		
		HttpPost request;
		// The x-online-host header is added only when the URL was rewritten to the APN host.
		if (requestOnlineHostHeader != null)
			request = HttpUtils.buildMultipartPost(url, requestData, guidHeader, requestOnlineHostHeader);
		else
			request = HttpUtils.buildMultipartPost(url, requestData, guidHeader);
		
		byte[] response = null;
		// Any Throwable from the post is caught and leaves response null, so a failed request
		// takes the same path as an empty reply.
		try {
			response = HttpUtils.executePost(request, proxy);
			StringBuilder nbsWupManager = new StringBuilder("YIYAWupManager   :  YIYAWupTask -- 请求成功返回  ReqId = ").append(reqId).append(" operType ").append(operType);
		} catch (Throwable e) {
			StringBuilder nbsWupManager = new StringBuilder("YIYAWupManager   :  YIYAWupTask -- 请求返回异常  ReqId = ").append(reqId).append("operType =").append(operType).append(e);
		}
		
		// Once running is false, or with no callback, neither onResponse nor onError is called and
		// only a log line is written.
		if (running && manager.callback != null) {
			if (response != null) {
				manager.callback.onResponse(response, operType);
			} else {
				StringBuilder nbsWupManager = new StringBuilder("YIYAWupManager   :  YIYAWupTask -- 请求返回数据为空 ReqId = ").append(reqId).append("operType =").append(operType);
				// A null response reaches onError only when reportErrors is set; otherwise it is
				// dropped silently.
				if (manager.reportErrors) {
					// 返回失败时通知业务层						
					manager.callback.onError(reqId, operType);
				}
			}
		} else {
			QRomLog.i(getClass().getSimpleName(), "wup is shut down!!!");
		}
		
		// Clears running on this task, so late results from it are ignored.
		running = false;
	}

}
