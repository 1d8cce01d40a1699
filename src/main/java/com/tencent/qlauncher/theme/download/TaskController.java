/*
 * Starts and cancels one ThemeDownloadTask through the QRomDownloadManager singleton and tracks
 * whether it is idle. All idle access and both actions are synchronized on this controller.
 */
package com.tencent.qlauncher.theme.download;

import com.tencent.qlauncher.LauncherApp;

import qrom.component.download.QRomDownloadManager;

/**
 * 用于控制下载任务的具体开始/停止操作
 *
 */
public final class TaskController {

    // 与Task对象的关联关系
    private ThemeDownloadTask task;

    /**
     * Starts true. startTask and setIdle(false) set it to false.
     */
    private boolean idle = true;

    public TaskController(ThemeDownloadTask task) {
        super();
        this.task = task;
    }

    public void setTask(ThemeDownloadTask task){
        this.task = task;
    }

    public synchronized boolean isIdle() {
        return idle;
    }

    public synchronized void setIdle(boolean idle) {
        this.idle = idle;
    }

    public synchronized void startTask() {
        idle = false;
        // A task whose getState() is 0 is added as a new task; any other state is resumed instead.
        if (task.getState() == 0) {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).addNewTask(task);
            new StringBuilder("startTask: addNewTask -> id=").append(task.getDownloadId());
        } else {
            QRomDownloadManager.getInstance(LauncherApp.getInstance()).resumeTask(task);
            new StringBuilder("startTask: resumeTask -> id=").append(task.getDownloadId());
        }
        // Each start, new or resumed, registers the ThemeDownloadManager singleton as observer for
        // the task's download id.
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).addTaskObserver(task.getDownloadId(), ThemeDownloadManager.getInstance());
    }

    public synchronized void cancelTask() {
        // Idle is set before the cancel call, so it reads true even if cancelTask throws.
        idle = true;
        new StringBuilder("cancelTask: id=").append(task.getDownloadId());
        QRomDownloadManager.getInstance(LauncherApp.getInstance()).cancelTask(task.getDownloadId());
    }
}
