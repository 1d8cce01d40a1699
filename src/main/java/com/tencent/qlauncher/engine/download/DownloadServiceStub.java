/*
 * Server side of the download binder: each DownloadRequestStub call from a client is forwarded to
 * the app's download manager singleton, with tasks crossing the process boundary as Bundles
 * converted by DownloadTaskUtils.
 */
package com.tencent.qlauncher.engine.download;

import android.os.Bundle;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.qlauncher.engine.download.DownloadObserver;
import com.tencent.tms.qlauncher.engine.download.DownloadRequestStub;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;
import qrom.component.download.QRomDownloadManager;

final class DownloadServiceStub extends DownloadRequestStub {

	final QubeDownloadService service;
	
	DownloadServiceStub(QubeDownloadService service) {
		this.service = service;
	}

	@Override
	public final void registerObserver(int taskId, DownloadObserver observer) {
		// A null observer unregisters whatever observer is held for that id; RemoteDownloadClient
		// sends null when it disconnects.
		if (observer == null) {
			QRomDownloadManager.getInstance(LauncherApp.getInstance()).removeRemoteObserver(taskId);
		} else {
			QRomDownloadManager.getInstance(LauncherApp.getInstance()).addRemoteObserver(taskId, observer);
		}
	}

	@Override
	public final Bundle getTaskData(String url) {
		// Looks the task up by URL and hands it back as a Bundle for the caller to decode.
		return DownloadTaskUtils.toBundle(QRomDownloadManager.getInstance(LauncherApp.getInstance())
				.getTaskDataByUrl(url));
	}

	@Override
	public final int addTask(Bundle taskData) {
		DownloadTask task = DownloadTaskUtils.fromBundle(taskData);
		// Returns whatever id the manager assigns to the new task.
		return QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(task);
	}

	@Override
	public final void cancelTask(int taskId) {
		QRomDownloadManager.getInstance(LauncherApp.getInstance()).cancelTask(taskId);
	}

	@Override
	public final void resumeTask(int taskId) {
		QRomDownloadManager.getInstance(LauncherApp.getInstance()).resumeTask(taskId);
	}
}
