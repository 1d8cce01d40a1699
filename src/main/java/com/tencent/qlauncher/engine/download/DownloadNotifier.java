/*
 * Posts and tracks status-bar notifications for download tasks. Each notification is posted with
 * id task.getId() + 1 and cached in a SparseArray keyed by the plain task id, so later calls can
 * find it again. showNotification posts an auto-cancel message, updateProgress reuses or replaces
 * the cached entry with an ongoing one holding a progress layout, and the cancel methods drop both
 * the posted notification and the cache entry.
 */
package com.tencent.qlauncher.engine.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;

public final class DownloadNotifier {
	
	/**
	 * Task id to the last Notification posted for it; it must stay in step with what
	 * NotificationManager is showing.
	 */
	private SparseArray notifications = null;
	
	public DownloadNotifier() {
		this.notifications = new SparseArray();
		
		this.clearNotificationState();
	}
	
	private static Notification createStartNotification(DownloadTask task) {
		String tip = task.getTitle() + " " + LauncherApp.getInstance().getString(R.string.download_start_notify_message);
		
		Notification notification = new Notification(
			R.drawable.base_notification_icon,
			tip,
			System.currentTimeMillis()
		);
		
		// The ongoing flag marks this as the progress notification; updateProgress checks for it
		// to decide whether the cached entry can be reused.
		notification.flags |= Notification.FLAG_ONGOING_EVENT;
		return notification;
	}
	
	public final void showNotification(DownloadTask task, String tip) {
		if (task == null) {
			return;
		}
		
		String title = task.getTitle();
		
		Notification notification = new Notification(
			R.drawable.base_notification_icon,
			title + " " + tip,
			System.currentTimeMillis() 
		);
		
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		
		notification.setLatestEventInfo(
			LauncherApp.getInstance(),
			title,
			tip,
			null
		);
		
		((NotificationManager)LauncherApp.getInstance().getSystemService(
				"notification")).notify(task.getId() + 1, notification);
		this.notifications.put(task.getId(), notification);
	}
	
	public final void updateProgress(DownloadTask task) {
		if (task == null) {
			return;
		}
		
		// Progress fraction scaled to a whole percent, e.g. a fraction of 0.456 gives 45.6,
		// truncated to 45 by the int cast.
		int currentProgress = (int) (100.0F * DownloadTaskUtils.getProgress(task));
		
		RemoteViews remoteView = new RemoteViews(
			LauncherApp.getInstance().getPackageName(),
			R.layout.launcher_download_notification
		);
		
		remoteView.setProgressBar(R.id.notification_progress_bar, 100, currentProgress, false);
		remoteView.setTextViewText(R.id.notification_right_progress, currentProgress + "%");
		remoteView.setTextViewText(R.id.notification_title, task.getTitle());
		
		Notification notification = (Notification)notifications.get(task.getId());
		// A missing entry, or one left by showNotification without the ongoing flag, is swapped
		// for a fresh ongoing notification before the progress view is attached.
		if ((notification == null || (notification.flags & Notification.FLAG_ONGOING_EVENT) != Notification.FLAG_ONGOING_EVENT)) {
			notification = createStartNotification(task);
			notifications.put(task.getId(), notification);
		}
		
		notification.contentView = remoteView;
		((NotificationManager)LauncherApp.getInstance().getSystemService(
				"notification")).notify(task.getId() + 1, notification);
	}
	
	public final void cancelNotification(int type) {
		NotificationManager manager = (NotificationManager)LauncherApp.getInstance().getSystemService(
				"notification");
		try {
			// Posted ids are offset by one from the task id, matching notify(); a failure here is
			// ignored so the cache entry is still removed.
			manager.cancel(type + 1);
		} catch (Exception e) {
		}
		notifications.remove(type);
	}
	
	public final void cancelAllNotifications() {
		// Always cancels the first key, since cancelNotification removes it and shrinks the array
		// until it is empty.
		while(notifications.size() > 0) {
			cancelNotification(notifications.keyAt(0));
		}
	}
	
	private void clearNotificationState() {
		NotificationManager manager = (NotificationManager)LauncherApp.getInstance().getSystemService(
				"notification");
		try {
			manager.cancelAll();
		} catch (Exception e) {
		}
		notifications.clear();
	}
}
