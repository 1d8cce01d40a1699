package qrom.component.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The download broadcasts and how a task travels in them. Two broadcasts exist: a request to the
 * download manager (KEY_INTENT_FLAG 1 add, 2 delete, 3 resume, 4 restart) and the news that a
 * task's state changed. Both carry the task as a bundle under KEY_DOWNLOAD_DATA and stay inside
 * the app's package.
 */
public final class DownloadTaskUtils {
    public static final String ACTION_TASK_OPERATION = "qrom.component.download.action.TASK_OPERATION";
    public static final String ACTION_TASK_STATE_CHANGED = "qrom.component.download.action.TASK_STATE_CHANGED";

    public static final String ACTION_REQUEST = ACTION_TASK_OPERATION;
    public static final String ACTION_DOWNLOAD_TASK = ACTION_TASK_OPERATION;
    public static final String progressAction = ACTION_TASK_OPERATION;
    public static final String ACTION_STATE_CHANGED = ACTION_TASK_STATE_CHANGED;
    public static final String ACTION_DOWNLOAD_STATE = ACTION_TASK_STATE_CHANGED;
    public static final String stateAction = ACTION_TASK_STATE_CHANGED;

    public static final String KEY_DOWNLOAD_DATA = "KEY_DOWNLOAD_DATA";
    public static final String KEY_INTENT_FLAG = "KEY_INTENT_FLAG";
    private static final String KEY_TASK = "task";

    private DownloadTaskUtils() {
    }

    public static Bundle toBundle(DownloadTask task) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_TASK, task);
        return bundle;
    }

    /** Null when the bundle holds no task. */
    public static DownloadTask fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(DownloadTask.class.getClassLoader());
        Object task = bundle.getSerializable(KEY_TASK);
        return task instanceof DownloadTask ? (DownloadTask) task : null;
    }

    public static void sendTaskAction(Context context, int flag, DownloadTask task) {
        Intent intent = new Intent(ACTION_TASK_OPERATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_INTENT_FLAG, flag);
        intent.putExtra(KEY_DOWNLOAD_DATA, toBundle(task));
        context.sendBroadcast(intent);
    }

    public static void sendTaskState(Context context, DownloadTask task) {
        Intent intent = new Intent(ACTION_TASK_STATE_CHANGED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(KEY_DOWNLOAD_DATA, toBundle(task));
        context.sendBroadcast(intent);
    }

    /** Share received, 0 to 1; 0 while the size is unknown. */
    public static float getProgress(DownloadTask task) {
        if (task == null || task.getTotalSize() <= 0) {
            return 0f;
        }
        return Math.min(1f, (float) task.getDownloadedSize() / task.getTotalSize());
    }

    public static float getPercent(DownloadTask task) {
        return getProgress(task);
    }
}
