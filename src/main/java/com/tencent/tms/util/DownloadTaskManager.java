package com.tencent.tms.util;

import com.tencent.tms.AbstractDownloadConfig;

import qrom.component.config.DownloadManagerConfig;
import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;

/**
 * The download tasks as the app's screens and components see them: each call goes to the download
 * manager of the app that hosts them (its AbstractDownloadConfig), made on first use.
 */
public final class DownloadTaskManager {
    private static DownloadTaskManager instance;
    private static AbstractDownloadConfig config;

    private DownloadTaskManager() {
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new DownloadTaskManager();
            config = new DownloadManagerConfig();
        }
    }

    public static DownloadTaskManager getInstance() {
        init();
        return instance;
    }

    public static int addTask(DownloadTask task) {
        init();
        return config.addTask(task);
    }

    public static DownloadTask getTask(int taskId) {
        init();
        return config.getTaskById(taskId);
    }

    public static void deleteTask(int taskId, boolean deleteFile) {
        init();
        config.deleteTask(taskId, deleteFile);
    }

    public static void deleteAllTasks(boolean deleteFile) {
        init();
        config.deleteAllTask(deleteFile);
    }

    /** Tells the listener of the task's changes (a task id, or -100 for every visible task). */
    public static void setTaskListener(int taskId, DownloadTaskListener listener) {
        addTaskListener(taskId, listener);
    }

    public static void addTaskListener(int priority, DownloadTaskListener listener) {
        init();
        config.addTaskObserver(priority, listener);
    }

    public static void removeTaskListener(int priority) {
        init();
        config.removeTaskObserver(priority);
    }
}
