package com.tencent.tms;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;

/**
 * What the ROM components ask of the download manager of the app that hosts them: add, find and
 * delete tasks, and watch their state under a priority.
 */
public abstract class AbstractDownloadConfig {
    public abstract int addTask(DownloadTask downloadTask);

    public abstract void deleteAllTask(boolean deleteFile);

    public abstract void deleteTask(int taskId, boolean deleteFile);

    public abstract DownloadTask getTaskById(int taskId);

    public abstract void addTaskObserver(int priority, DownloadTaskListener listener);

    public abstract void removeTaskObserver(int priority);
}
