/*
 * Keeps one system notification per download task, cached by task id in a SparseArray and posted
 * under id task id + 1, so task 5 uses notification 6. Construction cancels every notification the
 * app shows and empties the cache. showNotification posts a one-off, auto-cancelling message.
 * updateProgress posts an ongoing notification whose custom view shows a progress bar, percent and
 * name. The cancel methods remove both the posted notification and the cached entry.
 */
package com.tencent.tms.qlauncher.engine.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.util.SparseArray;
import android.widget.RemoteViews;

import com.tencent.tms.search.LauncherApp;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskUtils;

public final class DownloadNotifier {

    private SparseArray notifications = null;
    
    public DownloadNotifier() {
    	notifications = new SparseArray<Notification>();
        resetNotifications();
    }
    
    private static Notification buildNotification(DownloadTask task) {
    	String title = task.getName() + " " + LauncherApp.getInstance().getContext().getString(com.tencent.qrom.tms.R.string.download_ongoing);
    	Notification notification = new Notification(com.tencent.qrom.tms.R.drawable.notification_icon, title, System.currentTimeMillis());
    	notification.flags |= Notification.FLAG_ONGOING_EVENT;
    	return notification;
    }
    
	public final void showNotification(DownloadTask task, String info) {
		if (task == null) {
			return;
		}
		
		String title = task.getName() + " " + info;
		Notification notification = new Notification(com.tencent.qrom.tms.R.drawable.notification_icon, title, System.currentTimeMillis());
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(LauncherApp.getInstance().getContext(), task.getName(),
				info, null);
    	NotificationManager nm = (NotificationManager) LauncherApp.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    	// The cached copy lets a later updateProgress see that this one is not ongoing.
    	nm.notify(task.getId() + 1, notification);
    	notifications.put(task.getId(), notification);
	}
	
    /**
     * 刷新进度
     *
     * @param task
     */
    public final void updateProgress(DownloadTask task) {
    	if (task == null) {
			return;
		}
    	
    	// Progress is a fraction scaled to whole percent and truncated: 0.456 gives 45.
    	int pIndex = (int)(DownloadTaskUtils.getProgress(task) * 100);
    	RemoteViews views = new RemoteViews(LauncherApp.getInstance().getContext().getPackageName(), com.tencent.qrom.tms.R.layout.download_notification);
        views.setProgressBar(com.tencent.qrom.tms.R.id.download_progress, 100, pIndex, false);
        views.setTextViewText(com.tencent.qrom.tms.R.id.download_percent, pIndex + "%");
        views.setTextViewText(com.tencent.qrom.tms.R.id.download_title, task.getName());
        Notification notification = (Notification)notifications.get(task.getId());
        // A cached entry is reused only if it is ongoing; one left by showNotification
        // auto-cancels, so it is replaced with a fresh ongoing notification.
        if (notification == null || (notification.flags & Notification.FLAG_ONGOING_EVENT) != Notification.FLAG_ONGOING_EVENT) {
        	notification = buildNotification(task);
        	notifications.put(task.getId(), notification);
        }
        notification.contentView = views;
        NotificationManager nm = (NotificationManager) LauncherApp.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(task.getId() + 1, notification);
    }
	
	public final void cancelNotification(int taskId) {
		NotificationManager nm = (NotificationManager) LauncherApp.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
        	// Uses the same +1 offset as notify; a failure here is ignored so the cached entry is
        	// still removed.
        	nm.cancel(taskId + 1);
		} catch (Exception e) {
		}
        notifications.remove(taskId);
    }
	
	public final void cancelAllNotifications() {
		// Each pass removes the entry at index 0, so the array shrinks and the loop ends.
		while (notifications.size() > 0) {
			cancelNotification(notifications.keyAt(0));
		}
	}

    /**
     * 清除所有之前的下载通知
     */
    private void resetNotifications() {
    	NotificationManager nm = (NotificationManager) LauncherApp.getInstance().getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        try {
        	nm.cancelAll();
		} catch (Exception e) {
		}
    	notifications.clear();
    }

}
