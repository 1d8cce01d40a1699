/*
 * A callback that receives a numeric status and the affected download's DownloadTaskInfo.
 */
package com.tencent.qlauncher.theme.download;

public abstract interface TaskStateListener {
	public abstract void onTaskStateChanged(int status, DownloadTaskInfo taskInfo);
}
