/*
 * Drives a downloader obtained from DownloaderFactory, letting callers add, resume, restart,
 * cancel and delete DownloadTask records. Visible tasks are also kept in DownloadTaskStorage.
 * Downloader entries are matched to records by comparing an entry's a_5() with the task id as a
 * decimal string, or its b_5() with the URL. Every downloader callback ending in Mainloop is
 * funnelled through notifyHalleyTaskChanged into onTaskStateChanged, which persists, logs, posts
 * UI messages, may start a completion job and notifies the observers kept in taskObservers. UI
 * work is posted to a Handler on the main looper, and subclasses supply the notification, toast,
 * statistics and logging hooks.
 */
package qrom.component.download.halley;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.b_2;
import com.tencent.halley.downloader.c_2;
import com.tencent.halley.downloader.e_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;
import qrom.component.download.DownloadTaskUtils;
import qrom.component.download.file.DownloadFileHelper;
import qrom.component.download.storage.DownloadTaskStorage;
import qrom.component.log.QRomLog;

public abstract class HalleyDownloadManagerBase implements Handler.Callback, c_2, DownloadTaskListener {
    /**
     * Key under which UI-wide observers are registered in taskObservers. handleMessage fires this
     * key for MSG_UPDATE_UI, and removeFinishedObservers never removes it.
     */
    public static final int KEY_UI_OBSERVER = -100;
    public static final int MSG_UPDATE_UI = 2;
    /**
     * handleMessage passes codes 101 to 103 to notifyGlobalToast for visible tasks. Within this
     * class, only 103 is posted, by onTaskStateChanged when a task fails.
     */
    public static final int MSG_SHOW_TOAST_REDOWNLOAD = 101;
    public static final int MSG_SHOW_TOAST_START_DOWNLOAD = 102;
    public static final int MSG_SHOW_TOAST_ERR_DOWNLOAD = 103;
    /**
     * Static, so one sequence is shared by every instance. Ids from it are given to tasks that get
     * no storage row. The first call returns 10000, the next 10001.
     */
    private static int taskIdSeed = 10000;
    private final String logTag = "HalleyDownload";
    /**
     * Set once in the constructor. Lookups here read its a() list, filtering by completion state
     * themselves. Its b() list is read only by the completed-task getters.
     */
    private com.tencent.halley.downloader.a_2 downloader;
    private Context context = null;

    /**
     * Maps a task id to a List of DownloadTaskListener. Every read and write of it synchronizes on
     * the array itself.
     */
    private SparseArray taskObservers = new SparseArray();
    /**
     * Bound to the main looper with this object as callback, so handleMessage runs on the main
     * thread whichever thread calls sendUiMessage.
     */
    private Handler handler;

    public HalleyDownloadManagerBase(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper(), this);

        // A factory exception is logged and swallowed, which leaves downloader null.
        try {
            this.downloader = DownloaderFactory.getDownloader();
        } catch (com.tencent.halley.common.a_2 ex) {
            QRomLog.e("HallayDownload", "SDK初始化失败");
            ex.printStackTrace();
        }
    }

    /**
     * Resolves an id for the record, then either reuses an entry with the same URL or enqueues a
     * new entry. Returns the id, or -1 when taskData is null.
     */
    public int addNewTask(DownloadTask taskData) {
        QRomLog.e("HalleyDownload", "addNewTask方法调用" + " 下载任务名称：" + taskData.getTitle());
        int taskid = -1;
        if (taskData != null) {
            // With URL reuse on, a stored record for the same URL supplies the id. For example, a
            // stored row with id 7 makes taskid 7 and skips the insert below.
            if (taskData.isReuseByUrl()) {
                DownloadTask data = DownloadTaskStorage.queryByUrl(this.context, taskData.getUrl());
                if (data != null) {
                    taskid = data.getTaskId();
                }
            }

            // Visible tasks get a storage id, either reused or newly inserted. Invisible tasks
            // always take a fresh seed id, even if a URL match was found: a match with id 7 still
            // becomes, say, 10000.
            if (taskData.isVisible()) {
                if (taskid < 0) {
                    taskid = DownloadTaskStorage.insert(this.context, taskData);
                }
            } else {
                taskid = nextTaskId();
            }

            taskData.setTaskId(taskid);
            boolean isTasksExists = false;
            // Built before the scan but enqueued only if no existing entry is kept.
            b_2 newTask = HalleyDownloadHelper.createHalleyTask(taskData, this.downloader, this);
            Iterator iterator = this.downloader.a().iterator();

            // The outer loop body runs once. The break at its end exits after the scan and the
            // optional enqueue.
            while (true) {
                while (iterator.hasNext()) {
                    b_2 task = (b_2) iterator.next();
                    // Matched by URL here, not by id. String.valueOf turns a null URL into the
                    // text "null".
                    if (task.b_5().equals(String.valueOf(taskData.getUrl()))) {
                        // A finished entry is reused only while its file is still on disk. If the
                        // file is gone, the entry is removed together with its files and the new
                        // task is enqueued instead.
                        if (task.c_6()) {
                            File file = new File(task.c_5(), task.d_3());
                            QRomLog.e("HalleyDownload", "路径" + file.getAbsolutePath());
                            if (file.exists()) {
                                QRomLog.e("HalleyDownload", "任务已经存在且完成");
                                // The finished entry's state is read back and sent through
                                // onTaskStateChanged, so storage, notifications and observers see
                                // it as done without downloading again.
                                this.onTaskStateChanged(HalleyDownloadHelper.syncTaskState(this.context, task));
                                isTasksExists = true;
                            } else {
                                QRomLog.e("HalleyDownload", "任务已经存在且下载文件被删除");
                                this.downloader.a(task, true);
                            }
                        } else {
                            // An unfinished entry has b_6() called on it. If that throws, the
                            // entry is removed with its files and the new task is enqueued in its
                            // place.
                            try {
                                QRomLog.e("HalleyDownload", "任务已经存在且没有完成重启");
                                task.b_6();
                                isTasksExists = true;
                            } catch (com.tencent.halley.downloader.e.a_2 ex) {
                                QRomLog.e("HalleyDownload", "任务已经存在且重启异常删除任务");
                                this.downloader.a(task, true);
                                ex.printStackTrace();
                            }
                        }
                        // Only the first entry with this URL is considered.
                        break;
                    }
                }

                if (!isTasksExists) {
                    QRomLog.e("HalleyDownload", "开始下载任务");

                    // An enqueue failure is only logged, and the id computed above is still
                    // returned.
                    try {
                        this.downloader.a(newTask);
                    } catch (com.tencent.halley.downloader.e.a_2 ex) {
                        String errInfo = "errInfo = " + ex.getMessage();
                        QRomLog.trace("哈雷SDK", "addNewTask：" + errInfo);
                        ex.printStackTrace();
                    }
                }
                break;
            }
        }

        return taskid;
    }

    private static int nextTaskId() {
        return taskIdSeed++;
    }

    /**
     * Calls a_6() on every entry whose a_5() equals the id string and whose state is not COMPLETE.
     * Storage and observers are not touched here.
     */
    public void cancelTask(int taskid) {
        QRomLog.e("HalleyDownload", "cancelTask方法调用");
        List tasks = this.downloader.a();

        for (int it = 0; it < tasks.size(); ++it) {
            b_2 task = (b_2) tasks.get(it);
            if (task.a_5().equals(String.valueOf(taskid)) && !task.a_4().equals(e_2.COMPLETE)) {
                QRomLog.e("HalleyDownload", "被cancelTask的任务：" + task.b_5());
                if (task != null) {
                    task.a_6();
                }
            }
        }

    }

    /**
     * Looks the record up among unfinished entries only. A record whose total size is positive,
     * whose downloaded size has reached it and whose file exists is marked status 3 (logged as
     * completed) and reported, with no download. For example, 500 of 500 bytes with the file
     * present counts as done.
     */
    public void resumeTask(int taskid) {
        QRomLog.e("HalleyDownload", "resumeTask(int taskId)方法调用");
        DownloadTask data = this.getNotCompletedTaskDataById(taskid);
        if (data != null) {
            QRomLog.e("HalleyDownload", "大小：" + data.getDownloadedSize() + " 状态：" + data.getStatus() + " 文件目录:" + data.getFileDir() + " 文件名:" + data.getFileName() + " 总大小：" + data.getTotalSize() + " 标题" + data.getTitle());
            if (data.getTotalSize() > 0L && data.getDownloadedSize() >= data.getTotalSize() && (new File(data.getFileDir(), data.getFileName())).exists()) {
                data.setStatus(3);
                this.onTaskStateChanged(data);
            } else if (data.getStatus() == 5 || data.getStatus() == 4) {
                List tasks = this.downloader.a();
                boolean isResumesed = false;
                Iterator iterator = tasks.iterator();

                while (iterator.hasNext()) {
                    b_2 task = (b_2) iterator.next();
                    if (task.a_4() != e_2.COMPLETE && task.a_5().equals(String.valueOf(taskid))) {
                        try {
                            task.b_6();
                            isResumesed = true;
                        } catch (com.tencent.halley.downloader.e.a_2 ex) {
                            ex.printStackTrace();
                            // A b_6() exception still counts as resumed, so no new entry is added
                            // for it.
                            isResumesed = true;
                        }
                        break;
                    }
                }

                // No matching unfinished entry was found, so the record is handed to addNewTask,
                // which resolves the id again.
                if (!isResumesed) {
                    this.addNewTask(data);
                }
            }
        }

    }

    /**
     * Same flow as the id overload, but the caller supplies the record, so it works even when the
     * downloader no longer holds an entry for it.
     */
    public void resumeTask(DownloadTask taskData) {
        QRomLog.e("HalleyDownload", "resumeTask(QRomDownloadData taskData)方法调用");
        if (taskData != null) {
            QRomLog.e("HalleyDownload", "名称：" + taskData.getTitle() + "大小：" + taskData.getDownloadedSize() + " 状态：" + taskData.getStatus() + " 文件目录:" + taskData.getFileDir() + " 文件名:" + taskData.getFileName() + " 总大小：" + taskData.getTotalSize() + " 标题" + taskData.getTitle());
        }

        if (taskData != null) {
            if (taskData.getTotalSize() > 0L && taskData.getDownloadedSize() >= taskData.getTotalSize() && (new File(taskData.getFileDir(), taskData.getFileName())).exists()) {
                taskData.setStatus(3);
                this.onTaskStateChanged(taskData);
            } else if (taskData.getStatus() == 5 || taskData.getStatus() == 4) {
                List tasks = this.downloader.a();
                boolean isResumesed = false;
                Iterator iterator = tasks.iterator();

                while (iterator.hasNext()) {
                    b_2 task = (b_2) iterator.next();
                    if (task.a_4() != e_2.COMPLETE && task.a_5().equals(String.valueOf(taskData.getTaskId()))) {
                        try {
                            task.b_6();
                            isResumesed = true;
                        } catch (com.tencent.halley.downloader.e.a_2 ex) {
                            ex.printStackTrace();
                            isResumesed = true;
                        }
                        break;
                    }
                }

                if (!isResumesed) {
                    // A non-positive id is replaced with a seed id before the record is added.
                    if (taskData.getTaskId() <= 0) {
                        taskData.setTaskId(nextTaskId());
                    }

                    this.addNewTask(taskData);
                }
            }
        }

    }

    /**
     * Only a negative id is replaced with a seed id, so an id of 0 is passed on unchanged to
     * restartTaskData.
     */
    public void restartTask(DownloadTask taskData) {
        QRomLog.e("HalleyDownload", "restartTask方法调用");
        if (taskData != null) {
            QRomLog.e("HalleyDownload", "名称：" + taskData.getTitle() + "大小：" + taskData.getDownloadedSize() + " 状态：" + taskData.getStatus() + " 文件目录:" + taskData.getFileDir() + " 文件名:" + taskData.getFileName() + " 总大小：" + taskData.getTotalSize() + " 标题" + taskData.getTitle());
        }

        if (taskData != null) {
            if (taskData.getTaskId() < 0) {
                taskData.setTaskId(nextTaskId());
            }

            this.restartTaskData(taskData);
        }

    }

    /**
     * Order matters here. First the record is taken (unfinished entries are dropped at that
     * point), then the storage row is deleted, then any remaining entries with this id are removed
     * honouring deleteFile. After that, listeners are told and observers dropped. Any exception is
     * swallowed.
     */
    public void deleteTask(int keyTaskid, boolean deleteFile) {
        QRomLog.e("HalleyDownload", "deleteTask方法调用");

        try {
            DownloadTask taskData = this.takeTaskDataById(keyTaskid);
            DownloadTaskStorage.delete(this.context, keyTaskid);
            List tasks = this.downloader.a();

            for (int index = 0; index < tasks.size(); ++index) {
                b_2 task = (b_2) tasks.get(index);
                if (task.a_5().equals(String.valueOf(keyTaskid))) {
                    this.downloader.a(task, deleteFile);
                }
            }

            if (taskData != null) {
                QRomLog.e("HalleyDownload", "restartTask方法调用");
                String sizeInfo = "大小：" + taskData.getDownloadedSize();
                String statusInfo = " 状态：" + taskData.getStatus();
                String dirInfo = " 文件目录:" + taskData.getFileDir();
                String fileNameInfo = " 文件名:" + taskData.getFileName();
                String totalSizeInfo = " 总大小：" + taskData.getTotalSize();
                String taskTitle = " 标题" + taskData.getTitle();
                QRomLog.e("HalleyDownload", "名称：" + taskData.getTitle() + sizeInfo + statusInfo + dirInfo + fileNameInfo + totalSizeInfo + taskTitle);
            }

            // A completed record keeps status 3. Anything else becomes status 6 before the
            // broadcast, which is sent only for non-zero task types.
            if (taskData != null && taskData.getStatus() != 3) {
                taskData.setStatus(6);
                if (taskData.getTaskType() != 0) {
                    DownloadTaskUtils.sendTaskState(this.context, taskData);
                }
            }

            this.removeTaskObserver(keyTaskid);
            this.refreshNotification(taskData);
            // Posts MSG_UPDATE_UI so the UI observers under KEY_UI_OBSERVER receive the record on
            // the main thread.
            this.sendUiMessage(2, 0, taskData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Removes every entry in a(), posting a UI update with each entry's state read after its
     * removal. Then it clears storage, asks the subclass to drop all notifications and prunes
     * observers. Exceptions are swallowed.
     */
    public void deleteAllTask(boolean deleteFile) {
        QRomLog.e("HalleyDownload", "deleteAllTask方法调用");

        try {
            List all = this.downloader.a();
            Iterator iterator = all.iterator();

            while (iterator.hasNext()) {
                b_2 task = (b_2) iterator.next();
                this.downloader.a(task, deleteFile);
                this.sendUiMessage(2, 0, HalleyDownloadHelper.syncTaskState(this.context, task));
            }

            DownloadTaskStorage.deleteAll(this.context);
            this.notifyRemoveAllDownloadNotification();
            this.removeFinishedObservers();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Keeps the KEY_UI_OBSERVER list and the lists of tasks that are silent and invisible. Every
     * other key is removed, including keys whose task no longer resolves, because getTaskDataById
     * returned null for them.
     */
    private void removeFinishedObservers() {
        synchronized (this.taskObservers) {
            int observersSize = this.taskObservers.size();

            // walk backwards so removals do not shift the entries still to be checked
            for (int i = observersSize - 1; i >= 0; --i) {
                int taskid = this.taskObservers.keyAt(i);
                if (taskid != -100) {
                    DownloadTask taskData = this.getTaskDataById(taskid);
                    if (taskData == null || !taskData.isSilent() || taskData.isVisible()) {
                        this.taskObservers.remove(taskid);
                    }
                }
            }
        }

    }

    /**
     * Starts the task and registers an observer for it. Unlike addNewTask, it keeps a positive
     * caller id, uses storage for any visibility, and matches existing entries by id instead of
     * URL. Returns -1 for null input.
     */
    public int startDownloadAtOnce(DownloadTask taskData, boolean hasNotification, DownloadTaskListener observer) {
        QRomLog.e("HalleyDownload", "startDownloadAtOnce方法调用");
        if (taskData != null) {
            QRomLog.e("HalleyDownload", "名称：" + taskData.getTitle() + "大小：" + taskData.getDownloadedSize() + " 状态：" + taskData.getStatus() + " 文件目录:" + taskData.getFileDir() + " 文件名:" + taskData.getFileName() + " 总大小：" + taskData.getTotalSize() + " 标题" + taskData.getTitle());
        }

        int taskId;
        if (taskData != null) {
            taskId = taskData.getTaskId();
            // A non-positive id is replaced by the id of the stored record for the URL, or by a
            // new insert. This happens even for invisible tasks.
            if (taskId <= 0) {
                DownloadTask data = DownloadTaskStorage.queryByUrl(this.context, taskData.getUrl());
                if (data != null) {
                    taskId = data.getTaskId();
                } else {
                    taskId = DownloadTaskStorage.insert(this.context, taskData);
                }

                taskData.setTaskId(taskId);
            }

            QRomLog.e("HalleyDownload", "文件总大小：" + taskData.getTotalSize());
            // The observer is registered before the scan. That way, if the entry is already
            // finished, the synchronous onTaskStateChanged call below still reaches it, and then
            // removes it because the status is 3.
            this.addTaskObserver(taskId, observer);
            boolean isTaskExists = false;
            Iterator iterator = this.downloader.a().iterator();

            while (iterator.hasNext()) {
                b_2 task = (b_2) iterator.next();
                if (task.a_5().equals(String.valueOf(taskData.getTaskId()))) {
                    // Same handling of finished and unfinished entries as addNewTask, except the
                    // new entry is created only after the scan finds nothing to reuse.
                    if (task.c_6()) {
                        File file = new File(task.c_5(), task.d_3());
                        QRomLog.e("HalleyDownload", "路径" + file.getAbsolutePath());
                        if (file.exists()) {
                            QRomLog.e("HalleyDownload", "任务已经存在且完成");
                            this.onTaskStateChanged(HalleyDownloadHelper.syncTaskState(this.context, task));
                            isTaskExists = true;
                        } else {
                            QRomLog.e("HalleyDownload", "任务已经存在且下载文件被删除");
                            this.downloader.a(task, true);
                        }
                    } else {
                        try {
                            QRomLog.e("HalleyDownload", "任务已经存在且没有完成重启");
                            task.b_6();
                            isTaskExists = true;
                        } catch (com.tencent.halley.downloader.e.a_2 ex) {
                            QRomLog.e("HalleyDownload", "任务已经存在且重启异常删除任务");
                            this.downloader.a(task, true);
                            ex.printStackTrace();
                        }
                    }
                    break;
                }
            }

            if (!isTaskExists) {
                QRomLog.e("HalleyDownload", "开始下载任务");
                b_2 newTask = HalleyDownloadHelper.createHalleyTask(taskData, this.downloader, this);

                try {
                    this.downloader.a(newTask);
                } catch (com.tencent.halley.downloader.e.a_2 ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            taskId = -1;
        }

        return taskId;
    }

    /**
     * Builds a new list on each call from entries in a() that are not COMPLETE, reading each one's
     * state through syncTaskState.
     */
    public List getNotCompletedTaskDataList() {
        List taskdataList = new ArrayList();
        List tasks = this.downloader.a();
        Iterator iterator = tasks.iterator();

        while (iterator.hasNext()) {
            b_2 task = (b_2) iterator.next();
            if (task.a_4() != e_2.COMPLETE) {
                DownloadTask taskData = HalleyDownloadHelper.syncTaskState(this.context, task);
                taskdataList.add(taskData);
            }
        }

        return taskdataList;
    }

    /**
     * Converts every entry of b() without filtering on state.
     */
    public List getCompletedTaskDataList() {
        List taskdataList = new ArrayList();
        List completedTasks = this.downloader.b();
        Iterator iterator = completedTasks.iterator();

        while (iterator.hasNext()) {
            b_2 task = (b_2) iterator.next();
            DownloadTask taskData = HalleyDownloadHelper.syncTaskState(this.context, task);
            taskdataList.add(taskData);
        }

        return taskdataList;
    }

    /**
     * Returns the first entry in a() whose a_5() equals the id string, in any state, or null if
     * there is none.
     */
    public DownloadTask getTaskDataById(int keyTaskid) {
        List tasks = this.downloader.a();
        Iterator iterator = tasks.iterator();

        b_2 task;
        do {
            if (!iterator.hasNext())
                return null;
            task = (b_2) iterator.next();
        } while (!task.a_5().equals(String.valueOf(keyTaskid)));

        return HalleyDownloadHelper.syncTaskState(this.context, task);
    }

    /**
     * The inner loop skips COMPLETE entries, and the outer loop stops at the first remaining entry
     * with a matching id.
     */
    public DownloadTask getNotCompletedTaskDataById(int keyTaskid) {
        List tasks = this.downloader.a();
        Iterator iterator = tasks.iterator();

        b_2 task;
        do {
            do {
                if (!iterator.hasNext())
                    return null;
                task = (b_2) iterator.next();
            } while (task.a_4() == e_2.COMPLETE);
        } while (!task.a_5().equals(String.valueOf(keyTaskid)));

        return HalleyDownloadHelper.syncTaskState(this.context, task);
    }

    /**
     * Searches b() instead of a(), so only entries in that list can be found.
     */
    public DownloadTask getCompletedTaskDataById(int keyTaskid) {
        List completedTasks = this.downloader.b();
        Iterator iterator = completedTasks.iterator();

        b_2 task;
        do {
            if (!iterator.hasNext())
                return null;
            task = (b_2) iterator.next();
        } while (!task.a_5().equals(String.valueOf(keyTaskid)));

        return HalleyDownloadHelper.syncTaskState(this.context, task);
    }

    /**
     * A null url is compared as the text "null".
     */
    public DownloadTask getTaskDataByUrl(String url) {
        List tasks = this.downloader.a();
        Iterator iterator = tasks.iterator();

        b_2 task;
        do {
            if (!iterator.hasNext())
                return null;
            task = (b_2) iterator.next();
        } while (!task.b_5().equals(String.valueOf(url)));

        return HalleyDownloadHelper.syncTaskState(this.context, task);
    }

    /**
     * Collects every entry in a() whose a_8() equals taskType, in list order.
     */
    public List getTaskDataByTaskType(int taskType) {
        List taskdataList = new ArrayList();
        List tasks = this.downloader.a();
        Iterator iterator = tasks.iterator();

        while (iterator.hasNext()) {
            b_2 task = (b_2) iterator.next();
            if (task.a_8() == taskType) {
                DownloadTask taskData = HalleyDownloadHelper.syncTaskState(this.context, task);
                taskdataList.add(taskData);
            }
        }

        return taskdataList;
    }

    /**
     * A null observer is ignored. The list for an id is created on first use, and an observer
     * already present (by equals) is not added twice.
     */
    public void addTaskObserver(int taskId, DownloadTaskListener observer) {
        if (observer != null) {
            synchronized (this.taskObservers) {
                List targetObservers = (List) this.taskObservers.get(taskId);
                if (targetObservers == null) {
                    targetObservers = new ArrayList();
                    this.taskObservers.put(taskId, targetObservers);
                }

                if (!((List) targetObservers).contains(observer)) {
                    ((List) targetObservers).add(observer);
                }
            }
        }

    }

    /**
     * Removes the id's key once its list becomes empty, so a missing key and an empty list are
     * never both possible.
     */
    public void removeTaskObserver(int taskId, DownloadTaskListener observer) {
        synchronized (this.taskObservers) {
            List targetObservers = (List) this.taskObservers.get(taskId);
            if (targetObservers != null) {
                targetObservers.remove(observer);
                if (targetObservers.isEmpty()) {
                    this.taskObservers.remove(taskId);
                }
            }

        }
    }

    public void removeTaskObserver(int taskId) {
        synchronized (this.taskObservers) {
            this.taskObservers.remove(taskId);
        }
    }

    /**
     * Copies the list while holding the lock, then calls the observers without it. This lets
     * observers add or remove themselves during the callback without changing the list being
     * iterated. The callbacks run on the caller's thread.
     */
    public void fireObserverEvent(int taskId, DownloadTask taskdata) {
        List targetObservers = new ArrayList();
        synchronized (this.taskObservers) {
            List rawList = (List) this.taskObservers.get(taskId);
            if (rawList != null) {
                targetObservers.addAll(rawList);
            }
        }

        if (targetObservers.size() != 0) {
            int count = targetObservers.size();

            for (int i = 0; i < count; ++i) {
                DownloadTaskListener observer = (DownloadTaskListener) targetObservers.get(i);
                observer.onTaskStateChanged(taskdata);
            }
        }

    }

    /**
     * First removes any unfinished entry with its files. The notification is then refreshed while
     * the record shows status 5, before the record is reset to status 0 with zero sizes, saved if
     * visible and re-added through addNewTask.
     */
    private void restartTaskData(DownloadTask taskData) {
        if (taskData != null) {
            this.removeUncompletedTaskById(taskData.getTaskId());
            taskData.setStatus(5);
            this.refreshNotification(taskData);
            taskData.setStatus(0);
            taskData.setDownloadedSize(0L);
            taskData.setTotalSize(0L);
            this.persistTaskData(taskData);
            this.addNewTask(taskData);
        }
    }

    public abstract File getDownloadDir();

    /**
     * Receives the statistic error code of each failed task from onTaskStateChanged.
     */
    public abstract void notifyDownloadErrStatistic(int errorCode);

    /**
     * Called on the main thread with the message code 101 to 103 and the task's error code, only
     * for visible tasks.
     */
    public abstract void notifyGlobalToast(int msgType, int errorCode);

    public abstract void notifyRemoveAllDownloadNotification();

    /**
     * Reached only through refreshNotification, so it is called for visible tasks only.
     */
    public abstract void notifyUpdateNotification(DownloadTask taskData);

    public abstract void logi(String tag, String msg);

    public abstract void logw(String tag, String msg);

    public abstract void logv(String tag, String msg);

    public abstract void loge(String tag, String msg);

    public abstract void logd(String tag, String msg);

    /**
     * Invisible tasks are never written to storage.
     */
    private void persistTaskData(DownloadTask taskData) {
        if (taskData.isVisible()) {
            DownloadTaskStorage.update(this.context, taskData);
        }

    }

    /**
     * Unfinished tasks are removed here. A finished one's record is taken as it is, and the id loop
     * in deleteTask removes the task.
     */
    private DownloadTask takeTaskDataById(int keyTaskId) {
        DownloadTask taskData = this.removeUncompletedTaskById(keyTaskId);
        return taskData != null ? taskData : this.getCompletedTaskDataById(keyTaskId);
    }

    /**
     * Holds the lock of the list returned by a() while scanning. Every unfinished entry with the
     * id is removed together with its files. The state returned is the last match's, read after
     * its removal, or null if none matched.
     */
    private DownloadTask removeUncompletedTaskById(int taskId) {

        List tasks = this.downloader.a();
        b_2 task;
        DownloadTask taskData = null;
        synchronized (tasks) {
            Iterator iterator = tasks.iterator();

            while (iterator.hasNext()) {
                task = (b_2) iterator.next();
                if (task.a_4() != e_2.COMPLETE && task.a_5().equals(String.valueOf(taskId))) {
                    this.downloader.a(task, true);
                    taskData = HalleyDownloadHelper.syncTaskState(this.context, task);
                }
            }
        }

        return taskData;
    }

    private void refreshNotification(DownloadTask taskData) {
        if (taskData.isVisible()) {
            this.notifyUpdateNotification(taskData);
        }

    }

    /**
     * Status 2 updates go through updateProgress instead of a full update.
     */
    private void persistCompletedTaskData(DownloadTask taskData) {
        if (taskData.isVisible()) {
            DownloadTaskStorage.updateProgress(this.context, taskData);
        }
    }

    /**
     * Central handler for every state change, whether it comes from the downloader or from this
     * class. It persists the record, logs completion and failure, posts an error toast for
     * failures, and refreshes notifications and the UI for non-silent visible tasks. On completion
     * it may start a job, then it broadcasts to listeners and fires observers.
     */
    @Override
    public void onTaskStateChanged(DownloadTask taskdata) {
            if (taskdata != null) {
                if (taskdata.getStatus() == 2) {
                    this.persistCompletedTaskData(taskdata);
                } else {
                    this.persistTaskData(taskdata);
                }

                if (taskdata.getStatus() == 3) {
                    QRomLog.d("HalleyDownload", "onTaskStateChanged TASK_STATUS_COMPLETED, taskid=" + taskdata.getTaskId());
                    String sizeInfo = "大小：" + taskdata.getDownloadedSize();
                    String statusInfo = " 状态：" + taskdata.getStatus();
                    String dirInfo = " 文件目录:" + taskdata.getFileDir();
                    String fileNameInfo = " 文件名:" + taskdata.getFileName();
                    String totalSizeInfo = " 总大小：" + taskdata.getTotalSize();
                    String tasktitleinfo = " 标题" + taskdata.getTitle();
                    QRomLog.e("HalleyDownload", "名称：" + taskdata.getTitle() + sizeInfo + statusInfo + dirInfo + fileNameInfo + totalSizeInfo + tasktitleinfo);
                } else if (taskdata.getStatus() == 4) {
                    QRomLog.d("HalleyDownload", "onTaskStateChanged TASK_STATUS_FAILED, taskid=" + taskdata.getTaskId());
                    String sizeInfo = "大小：" + taskdata.getDownloadedSize();
                    String statusInfo = " 状态：" + taskdata.getStatus();
                    String dirInfo = " 文件目录:" + taskdata.getFileDir();
                    String fileNameInfo = " 文件名:" + taskdata.getFileName();
                    String totalSizeInfo = " 总大小：" + taskdata.getTotalSize();
                    String errorCodeInfo = " 错误码" + taskdata.getErrorCode();
                    QRomLog.e("HalleyDownload", "名称：" + taskdata.getTitle() + sizeInfo + statusInfo + dirInfo + fileNameInfo + totalSizeInfo + errorCodeInfo);
                    // A failure posts toast code 103. The toast itself is shown on the main thread
                    // by handleMessage, and only for visible tasks.
                    this.sendUiMessage(103, 0, taskdata);

                    this.notifyDownloadErrStatistic(taskdata.getStatisticErrorCode());
                } else if (taskdata.getStatus() == 1) {
                    QRomLog.d("HalleyDownload", "onTaskStateChanged TASK_STATUS_STARTED, taskid=" + taskdata.getTaskId());
                } else if (taskdata.getStatus() == 5) {
                    QRomLog.d("HalleyDownload", "onTaskStateChanged TASK_STATUS_CANCELED, taskid=" + taskdata.getTaskId());
                }

                if (!taskdata.isSilent() && taskdata.isVisible()) {
                    this.refreshNotification(taskdata);
                    this.sendUiMessage(2, 0, taskdata);
                }

                // A completed task runs HalleyAsyncTask on the thread pool unless it is flagged to
                // skip that, or its task type is 7, 11 or 6.
                if (taskdata.getStatus() == 3 && !taskdata.isSkipCompleteAction() && taskdata.getTaskType() != 7 && taskdata.getTaskType() != 11 && taskdata.getTaskType() != 6) {
                    (new HalleyAsyncTask(this, taskdata)).executeOnThreadPool(new Void[0]);
                }

                // Every state except status 2 is broadcast, but only for non-zero task types.
                if (taskdata.getTaskType() != 0 && taskdata.getStatus() != 2) {
                    DownloadTaskUtils.sendTaskState(this.context, taskdata);
                }

                // Observers hear every state. After status 3 their registration for the id is
                // removed, so later events for that id reach no one until an observer is added
                // again.
                this.fireObserverEvent(taskdata.getTaskId(), taskdata);
                if (taskdata.getStatus() == 3) {
                    this.removeTaskObserver(taskdata.getTaskId());
                }
            }
    }

    /**
     * Deletes only files that DownloadFileHelper treats as managed, and only for visible tasks.
     * The path is the record's directory, a separator and the file name.
     */
    final void deleteTaskFile(DownloadTask td) {
        if (DownloadFileHelper.isManagedFile(td.getFileName()) && td.isVisible()) {
            DownloadFileHelper.deleteFile(this.context, td.getFileDir() + File.separator + td.getFileName());
        }
    }

    /**
     * The record is rebuilt from the downloader entry's current state, so the handling does not
     * depend on which callback fired. A null result is ignored.
     */
    private void notifyHalleyTaskChanged(b_2 task) {
        DownloadTask taskData = HalleyDownloadHelper.syncTaskState(this.context, task);
        if (taskData != null) {
            this.onTaskStateChanged(taskData);
        }
    }

    @Override
    public void onTaskPendingMainloop(b_2 task) {
        this.notifyHalleyTaskChanged(task);
    }

    @Override
    public void onTaskStartedMainloop(b_2 task) {
        this.notifyHalleyTaskChanged(task);
    }

    @Override
    public void onTaskDetectedMainloop(b_2 task) {
        this.notifyHalleyTaskChanged(task);
    }

    @Override
    public void onTaskReceivedMainloop(b_2 task) {
        this.notifyHalleyTaskChanged(task);
    }

    @Override
    public void onTaskPausedMainloop(b_2 task) {
        this.notifyHalleyTaskChanged(task);
    }

    @Override
    public void onTaskFailedMainloop(b_2 task) {
        this.notifyHalleyTaskChanged(task);
    }

    @Override
    public void onTaskCompletedMainloop(b_2 task) {
        this.notifyHalleyTaskChanged(task);
    }

    /**
     * The Subloop callbacks do nothing. All reporting happens through the Mainloop ones.
     */
    @Override
    public void onTaskStartedSubloop(b_2 task) {
    }

    @Override
    public void onTaskDetectedSubloop(b_2 task) {
    }

    @Override
    public void onTaskReceivedSubloop(b_2 task) {
    }

    @Override
    public void onTaskPausedSubloop(b_2 task) {
    }

    @Override
    public void onTaskFailedSubloop(b_2 task) {
    }

    @Override
    public void onTaskCompletedSubloop(b_2 task) {
    }

    /**
     * Runs on the main looper. Code 2 hands the record to the UI observers, and codes 101 to 103
     * show a toast for visible tasks. It always returns true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        Object obj;
        switch (msg.what) {
            case 2:
                fireObserverEvent(-100, (DownloadTask) msg.obj);
                break;
            case 101:
            case 102:
            case 103:
                obj = (DownloadTask) msg.obj;
                if (((DownloadTask) obj).isVisible()) {
                    this.notifyGlobalToast(msg.what, ((DownloadTask) obj).getErrorCode());
                }
                break;
        }

        return true;
    }

    /**
     * arg1 is 0 at every call site here. The record travels in obj, and sendToTarget queues the
     * message to the main-thread handler.
     */
    private void sendUiMessage(int what, int arg1, Object obj) {
        Message m = this.handler.obtainMessage(what);
        m.arg1 = arg1;
        m.obj = obj;
        m.sendToTarget();
    }
}
