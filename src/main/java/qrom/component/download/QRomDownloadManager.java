/*
 * Specializes the downloader-backed base manager with the launcher's side effects: its overrides
 * show or cancel notifications, toast global errors, report error statistics, pick the download
 * folder and log. One lazily created instance serves the process. On each task state change it
 * also forwards the task, as a bundle, to an observer in another process registered for that task
 * id. It drops that observer when the remote call fails.
 */
package qrom.component.download;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.util.SparseArray;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.qlauncher.engine.download.DownloadNotifier;
import com.tencent.tms.qlauncher.engine.download.DownloadObserver;
import com.tencent.tms.engine.statistics.UserStatAction;
import com.tencent.tms.util.ResourceUtils;

import java.io.File;

import qrom.component.download.halley.HalleyDownloadManagerBase;
import qrom.component.log.QRomLog;

/**
 * The process's download manager: the downloader-backed base with the launcher's notifications,
 * toasts, statistics and download folder.
 */
public final class QRomDownloadManager extends HalleyDownloadManagerBase {
    /**
     * Created once by getInstance and kept for the life of the process.
     */
    private static QRomDownloadManager instance;

    private final Context context;
    private DownloadNotifier notifier;
    /**
     * Maps task id to remote observer; every access locks the map itself.
     */
    private final SparseArray remoteObservers = new SparseArray();

    private QRomDownloadManager(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Keeps the application context rather than the caller's, so the single instance keeps no
     * activity alive.
     */
    public static synchronized QRomDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new QRomDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Tells that the download server's host name can't be resolved and offers to open the page
     * (the url) in the browser, where the user can check the network.
     */
    public static void showFixHostNameDialog(final Context context, int messageId, final String url) {
        // 0 means no message resource was given, so nothing is shown.
        if (messageId == 0) {
            return;
        }
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).setMessage(messageId)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }).setNegativeButton(android.R.string.cancel, null).create();
            // A window type drawn above other apps, so the dialog can show even when the context
            // is not an activity; from API 26, apps must use the overlay type instead of the
            // system alert type.
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            dialog.show();
        } catch (Exception e) {
            // If building or showing the dialog throws, for example without the overlay
            // permission, the same message is shown as a long toast instead.
            Toast.makeText(context, messageId, Toast.LENGTH_LONG).show();
        }
    }

    /** Tells the observer of another process (QubeDownloadService's clients) of the task's changes. */
    public void addRemoteObserver(int taskId, DownloadObserver observer) {
        synchronized (remoteObservers) {
            remoteObservers.put(taskId, observer);
        }
    }

    public void removeRemoteObserver(int taskId) {
        synchronized (remoteObservers) {
            remoteObservers.remove(taskId);
        }
    }

    /** Then hands the task on to its remote observer; one that has gone is dropped. */
    @Override
    public void onTaskStateChanged(DownloadTask task) {
        super.onTaskStateChanged(task);
        if (task == null) {
            return;
        }
        DownloadObserver observer;
        synchronized (remoteObservers) {
            // The observer is looked up under the lock, but the remote call below is made outside
            // it, so a slow other process does not block registration.
            observer = (DownloadObserver) remoteObservers.get(task.getTaskId());
        }
        if (observer != null) {
            try {
                observer.onDownloadUpdate(DownloadTaskUtils.toBundle(task));
            } catch (RemoteException e) {
                // A RemoteException means the other process's binder is gone; its entry is removed
                // so later changes skip it.
                removeRemoteObserver(task.getTaskId());
            }
        }
    }

    private synchronized DownloadNotifier notifier() {
        if (notifier == null) {
            notifier = new DownloadNotifier();
        }
        return notifier;
    }

    @Override
    public File getDownloadDir() {
        // Null when external storage isn't available, in which case internal storage is used.
        // mkdirs runs on each call and its result is not checked.
        File dir = context.getExternalFilesDir("download");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        dir.mkdirs();
        return dir;
    }

    @Override
    public void notifyDownloadErrStatistic(int errorCode) {
        UserStatAction.reportEventWithValue("QLAUNCHER_DOWNLOAD_ERROR", String.valueOf(errorCode));
    }

    /** 101 start failed, 102 no space, 103 download failed; the error code picks no other text. */
    @Override
    public void notifyGlobalToast(int msgType, int errorCode) {
        String name;
        switch (msgType) {
            case 101:
                name = "download_start_failed";
                break;
            case 102:
                name = "download_no_space";
                break;
            default:
                name = "download_failed";
                break;
        }
        // Looks the string up by name; 0 means there is no such resource, and then no toast is
        // shown.
        int id = ResourceUtils.getStringId(context, name);
        if (id != 0) {
            Toast.makeText(context, id, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void notifyRemoveAllDownloadNotification() {
        notifier().cancelAllNotifications();
    }

    @Override
    public void notifyUpdateNotification(DownloadTask task) {
        if (!task.isShowNotification()) {
            return;
        }
        // Started, downloading and pending keep a progress notification; complete, failed, paused,
        // deleted or new cancel the task's notification.
        switch (task.getStatus()) {
            case 1:
            case 2:
            case 7:
                notifier().updateProgress(task);
                break;
            default:
                notifier().cancelNotification(task.getTaskId());
                break;
        }
    }

    @Override
    public void logi(String tag, String msg) {
        QRomLog.i(tag, msg);
    }

    @Override
    public void logw(String tag, String msg) {
        QRomLog.w(tag, msg);
    }

    @Override
    public void logv(String tag, String msg) {
        // Verbose messages go out at debug level, as logd's do.
        QRomLog.d(tag, msg);
    }

    @Override
    public void loge(String tag, String msg) {
        QRomLog.e(tag, msg);
    }

    @Override
    public void logd(String tag, String msg) {
        QRomLog.d(tag, msg);
    }
}
