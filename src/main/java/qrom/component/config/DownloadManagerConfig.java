/*
 * Adapts the abstract download config to QRomDownloadManager. Each operation fetches the manager
 * singleton for the launcher application instance on every call, passes its arguments through
 * unchanged and returns the manager's result where there is one. All methods are final, so
 * subclasses cannot reroute them.
 */
package qrom.component.config;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.tms.AbstractDownloadConfig;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.download.QRomDownloadManager;

public class DownloadManagerConfig extends AbstractDownloadConfig{

	@Override
	public final int addTask(DownloadTask downloadTask){
		return QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(downloadTask);
	}

	@Override
	public final void deleteAllTask(boolean deleteFile) {
		QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteAllTask(deleteFile);
	}

	@Override
	public final void deleteTask(int taskId, boolean deleteFile){
		QRomDownloadManager.getInstance(LauncherApp.getInstance()).deleteTask(taskId, deleteFile);
	}

	@Override
	public final DownloadTask getTaskById(int taskId){
		return QRomDownloadManager.getInstance(LauncherApp.getInstance()).getTaskDataById(taskId);
	}

	@Override
	public final void addTaskObserver(int priority, DownloadTaskListener listener){
		// The matching removeTaskObserver identifies an observer by this priority alone, not by
		// the listener.
		QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(priority, listener);
	}

	@Override
	public final void removeTaskObserver(int priority){
		QRomDownloadManager.getInstance(LauncherApp.getInstance()).removeTaskObserver(priority);
	}
}
