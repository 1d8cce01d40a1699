/*
 * Binder interface for asking the download service to register observers and to look up, add,
 * cancel and resume tasks by id or URL.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.os.Bundle;
import android.os.IInterface;

public interface DownloadRequest extends IInterface {

	public void registerObserver(int taskId, DownloadObserver observer);
	
	public Bundle getTaskData(String url);
	
	public int addTask(Bundle data);
	
	public void cancelTask(int taskId);
	
	public void resumeTask(int taskId);
}
