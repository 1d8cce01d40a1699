/*
 * Service-side DownloadRequest that forwards each binder call to the QRomDownloadManager instance
 * for the application context, converting between Bundles and DownloadTask with DownloadTaskUtils.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tms.search.LauncherApp;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;
import qrom.component.search.download.QRomDownloadManager;

final class DownloadRequestImpl extends DownloadRequestStub {
	final QubeDownloadService service;

	DownloadRequestImpl(QubeDownloadService downloadService) {
		service = downloadService;
	}

	@Override
	public final void registerObserver(int taskId, DownloadObserver detector) {
		Context context = LauncherApp.getInstance().getContext();
		// A null observer unregisters the task's observer, so callers clear it with
		// registerObserver(id, null).
		if (detector == null) {
			QRomDownloadManager.getInstance(context).unregisterObserver(taskId);
		} else {
			QRomDownloadManager.getInstance(context).registerObserver(taskId, detector);
		}
	}

	@Override
	public final Bundle getTaskData(String url) {
		DownloadTask task = QRomDownloadManager.getInstance(LauncherApp.getInstance().getContext()).getTaskDataByUrl(url);
		// The task found by URL is converted to a Bundle for the reply; the stub writes a 0 marker
		// instead when the Bundle is null.
		return DownloadTaskUtils.toBundle(task);
	}

	@Override
	public final int addTask(Bundle bundle) {
		DownloadTask task = DownloadTaskUtils.fromBundle(bundle);
		// Returns whatever id the manager gives the new task.
		return QRomDownloadManager.getInstance(LauncherApp.getInstance().getContext()).addNewTask(task);
	}

	@Override
	public final void cancelTask(int taskId) {
		QRomDownloadManager.getInstance(LauncherApp.getInstance().getContext()).cancelTask(taskId);
	}

	@Override
	public final void resumeTask(int taskId) {
		QRomDownloadManager.getInstance(LauncherApp.getInstance().getContext()).resumeTask(taskId);
	}
}
