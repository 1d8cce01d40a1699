/*
 * Holds one download's request, display options and progress as plain fields behind getters and
 * setters, where several names are aliases of one field (id, status, name, save path, extra data,
 * delete flag). The task is Serializable, so it travels whole in a bundle and is stored as a blob
 * in the task database. That is why its serial version id is fixed.
 */
package qrom.component.download;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * One download: what to fetch and where to, how to show it, and its progress. States: 0 new,
 * 1 started, 2 downloading, 3 complete, 4 failed, 5 paused, 6 deleted, 7 pending.
 */
public class DownloadTask implements Serializable {
    /**
     * Kept fixed so that tasks serialized earlier, such as blobs already in the task database,
     * still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * State codes for setState; code elsewhere also switches on the raw numbers, e.g. 1, 2 and 7
     * keep a progress notification.
     */
    public static final int STATE_NEW = 0;
    public static final int STATE_STARTED = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_COMPLETE = 3;
    public static final int STATE_FAILED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_DELETED = 6;
    public static final int STATE_PENDING = 7;

    /**
     * Protected so subclasses can read the request fields directly; the getters below give the
     * same values.
     */
    protected String downloadUrl;
    protected String fileName;
    protected String saveDir;

    /**
     * -1 until the task is stored: DownloadTaskStorage.insert puts the new row id here, and that
     * id then keys later updates, deletes and remote observers.
     */
    private int taskId = -1;
    private int state = STATE_NEW;
    private int taskType;
    private int priority;
    private int flags;
    private String title;
    private String mimeType;
    private String sourcePath;
    private String extra;
    /**
     * Request headers; there is no setter, so callers fill the map that getHeaders returns, and a
     * HashMap keeps the task serializable.
     */
    private HashMap headers = new HashMap();
    private long totalSize;
    private long receivedSize;
    private long remainingSize;
    private long speed;
    /**
     * Stored as given; DownloadTaskUtils.getProgress does not read it but derives a 0 to 1 share
     * from the sizes, e.g. 250 of 1000 bytes gives 0.25.
     */
    private float progress;
    private int errorCode;
    /**
     * Separate from errorCode, so the app's error and the downloader's can differ; it is read back
     * through getStatisticErrorCode.
     */
    private int halleyErrorCode;
    private String halleyErrorMsg;
    /**
     * Defaults: a task is visible, notifies, retries and may be reused by url unless these are
     * cleared; the other flags start off.
     */
    private boolean visible = true;
    private boolean silent;
    /**
     * Read by QRomDownloadManager.notifyUpdateNotification: when false, no notification is updated
     * or cancelled for the task.
     */
    private boolean showNotification = true;
    private boolean autoRetry = true;
    private boolean autoInstall;
    private boolean reuseByUrl = true;
    private boolean skipCompleteAction;
    private boolean userTask;
    private boolean deleteFile;

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    /**
     * Same value as getTaskId under another name, as is getDownloadId.
     */
    public int getId() {
        return getTaskId();
    }

    public int getDownloadId() {
        return getTaskId();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Alias of getState; setStatus likewise writes the same field.
     */
    public int getStatus() {
        return getState();
    }

    public void setStatus(int status) {
        setState(status);
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * getName, setName and getTaskName all read or write title.
     */
    public String getName() {
        return getTitle();
    }

    public void setName(String name) {
        setTitle(name);
    }

    public String getTaskName() {
        return getTitle();
    }

    public String getUrl() {
        return downloadUrl;
    }

    public void setUrl(String url) {
        this.downloadUrl = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getSaveDir() {
        return saveDir;
    }

    public void setSaveDir(String saveDir) {
        this.saveDir = saveDir;
    }

    /**
     * getFileDir, getSavePath and setSavePath all use the saveDir field; the file name is kept
     * apart in fileName.
     */
    public String getFileDir() {
        return getSaveDir();
    }

    public String getSavePath() {
        return getSaveDir();
    }

    public void setSavePath(String savePath) {
        setSaveDir(savePath);
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Returns the field itself, not a copy, so changes made through it stay in the task.
     */
    public Map getHeaders() {
        return headers;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtraData() {
        return getExtra();
    }

    public void setExtraData(String extra) {
        setExtra(extra);
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * receivedSize is the field behind getDownloadedSize, setDownloadedSize and setReceivedSize.
     */
    public long getDownloadedSize() {
        return receivedSize;
    }

    public void setDownloadedSize(long size) {
        this.receivedSize = size;
    }

    public void setReceivedSize(long size) {
        setDownloadedSize(size);
    }

    public long getRemainingSize() {
        return remainingSize;
    }

    public void setRemainingSize(long remainingSize) {
        this.remainingSize = remainingSize;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    /** Percent done, 0 to 100. */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /** The downloader's own error, kept for the error statistics. */
    public void setHalleyError(int code, String message) {
        this.halleyErrorCode = code;
        this.halleyErrorMsg = message;
    }

    /**
     * Returns halleyErrorCode, the downloader's code, not errorCode.
     */
    public int getStatisticErrorCode() {
        return halleyErrorCode;
    }

    public String getHalleyErrorMsg() {
        return halleyErrorMsg;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSilent() {
        return silent;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public boolean isShowNotification() {
        return showNotification;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public boolean isAutoRetry() {
        return autoRetry;
    }

    public void setAutoRetry(boolean autoRetry) {
        this.autoRetry = autoRetry;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public boolean isReuseByUrl() {
        return reuseByUrl;
    }

    public void setReuseByUrl(boolean reuseByUrl) {
        this.reuseByUrl = reuseByUrl;
    }

    public boolean isSkipCompleteAction() {
        return skipCompleteAction;
    }

    public void setSkipCompleteAction(boolean skipCompleteAction) {
        this.skipCompleteAction = skipCompleteAction;
    }

    public boolean isUserTask() {
        return userTask;
    }

    public void setUserTask(boolean userTask) {
        this.userTask = userTask;
    }

    /** Whether deleting the task also deletes its file. */
    public boolean isDeleteFile() {
        return deleteFile;
    }

    /**
     * Alias of isDeleteFile.
     */
    public boolean getDeleteFlag() {
        return isDeleteFile();
    }

    public void setDeleteFile(boolean deleteFile) {
        this.deleteFile = deleteFile;
    }
}
