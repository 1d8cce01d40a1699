package com.tencent.qlauncher.theme.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;
import com.tencent.qlauncher.theme.core.ThemeInfo2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import qrom.component.download.DownloadTask;
import qrom.component.download.DownloadTaskListener;

/**
 * The downloads of theme packages (type 1): each runs as a ThemeDownloadTask through the ROM's
 * download manager (TaskController). A finished package must match the md5 the theme server gave;
 * then it is installed (ThemeInstallTask), else deleted. Listeners registered for a theme id, or
 * for -1 (every theme), hear each change with the task's state in DownloadTaskInfo.errorCode.
 */
public final class ThemeDownloadManager implements DownloadTaskListener {
    /** States of a theme's download, as getStatus and the listeners see them. */
    public static final byte STATE_PENDING = 0;
    public static final byte STATE_STARTED = 1;
    public static final byte STATE_DOWNLOADING = 2;
    public static final byte STATE_INSTALLED = 3;
    public static final byte STATE_INSTALLING = 4;
    public static final byte STATE_PAUSED = 5;
    public static final byte STATE_FAILED = 6;
    public static final byte STATE_MD5_ERROR = 7;

    private static final byte TYPE_THEME = 1;
    private static ThemeDownloadManager instance;
    final Context context;
    /** type -> (id -> state) */
    private final SparseArray<SparseArray<Byte>> states = new SparseArray<SparseArray<Byte>>();
    /** type -> (id -> listeners) */
    private final SparseArray<SparseArray<List<TaskStateListener>>> listeners = new SparseArray<SparseArray<List<TaskStateListener>>>();
    /** theme id -> the md5 its package must have */
    private final SparseArray<String> md5s = new SparseArray<String>();

    private ThemeDownloadManager(Context context) {
        this.context = context;
    }

    public static synchronized ThemeDownloadManager getInstance() {
        if (instance == null) {
            instance = new ThemeDownloadManager(LauncherApp.getInstance());
        }
        return instance;
    }

    public final synchronized void addTaskListener(int id, byte type, TaskStateListener listener) {
        SparseArray<List<TaskStateListener>> byId = listeners.get(type);
        if (byId == null) {
            byId = new SparseArray<List<TaskStateListener>>();
            listeners.put(type, byId);
        }
        List<TaskStateListener> list = byId.get(id);
        if (list == null) {
            list = new ArrayList<TaskStateListener>();
            byId.put(id, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public final synchronized void removeTaskListener(int id, byte type, TaskStateListener listener) {
        SparseArray<List<TaskStateListener>> byId = listeners.get(type);
        if (byId != null && byId.get(id) != null) {
            byId.get(id).remove(listener);
        }
    }

    /** The state of the download of the id, -1 when there is none. */
    public final synchronized byte getStatus(int id, byte type) {
        SparseArray<Byte> byId = states.get(type);
        Byte state = byId == null ? null : byId.get(id);
        return state == null ? (byte) -1 : state.byteValue();
    }

    /** Starts downloading the theme's package from its url; false when it has none. */
    public final boolean download(ThemeInfo2 theme) {
        if (theme == null || TextUtils.isEmpty(theme.url)) {
            return false;
        }
        ThemeDownloadTask task = new ThemeDownloadTask();
        task.setThemeKey(String.valueOf(theme.id));
        task.setThemeVersion(String.valueOf(theme.version));
        task.setUrl(theme.url);
        task.setTitle(theme.name);
        task.setType(TYPE_THEME);
        synchronized (this) {
            md5s.put(theme.id, theme.md5);
        }
        setState(theme.id, STATE_PENDING, task);
        new TaskController(task).startTask();
        return true;
    }

    /** Removes the downloaded theme: its entry in the theme table and its file. */
    public final void uninstall(int themeId) {
        ThemeDownloadTask task = new ThemeDownloadTask();
        task.setThemeKey(String.valueOf(themeId));
        new ThemeUninstallTask(this, task).executeOnThreadPool(new Void[0]);
    }

    /** The download manager's news of a task. */
    public void onTaskStateChanged(DownloadTask task) {
        if (!(task instanceof ThemeDownloadTask)) {
            return;
        }
        ThemeDownloadTask themeTask = (ThemeDownloadTask) task;
        int themeId;
        try {
            themeId = Integer.parseInt(themeTask.getThemeKey());
        } catch (NumberFormatException e) {
            return;
        }
        switch (task.getState()) {
            case DownloadTask.STATE_NEW:
            case DownloadTask.STATE_PENDING:
                setState(themeId, STATE_PENDING, task);
                break;
            case DownloadTask.STATE_STARTED:
                setState(themeId, STATE_STARTED, task);
                break;
            case DownloadTask.STATE_DOWNLOADING:
                setState(themeId, STATE_DOWNLOADING, task);
                break;
            case DownloadTask.STATE_PAUSED:
                setState(themeId, STATE_PAUSED, task);
                break;
            case DownloadTask.STATE_COMPLETE:
                if (themeTask.isFinished()) {
                    // the download manager tells each of its observers: the package is taken once
                    return;
                }
                themeTask.setFinished(true);
                File file = new File(themeTask.getSaveDir(), themeTask.getFileName());
                String expected;
                synchronized (this) {
                    expected = md5s.get(themeId);
                }
                if (!TextUtils.isEmpty(expected) && !expected.equalsIgnoreCase(md5(file))) {
                    // a package that is not the one the server described is not installed
                    file.delete();
                    setState(themeId, STATE_MD5_ERROR, task);
                } else {
                    setState(themeId, STATE_INSTALLING, task);
                    new ThemeInstallTask(this, themeTask).executeOnThreadPool(new Void[0]);
                }
                break;
            default:
                setState(themeId, STATE_FAILED, task);
                break;
        }
    }

    /** ThemeDataManager took the package of the theme (ok) or could not. */
    public final void onThemeInstalled(int themeId, boolean ok) {
        setState(themeId, ok ? STATE_INSTALLED : STATE_FAILED, null);
    }

    private void setState(int themeId, byte state, DownloadTask task) {
        List<TaskStateListener> told = new ArrayList<TaskStateListener>();
        synchronized (this) {
            SparseArray<Byte> byId = states.get(TYPE_THEME);
            if (byId == null) {
                byId = new SparseArray<Byte>();
                states.put(TYPE_THEME, byId);
            }
            byId.put(themeId, Byte.valueOf(state));
            SparseArray<List<TaskStateListener>> registered = listeners.get(TYPE_THEME);
            if (registered != null) {
                if (registered.get(themeId) != null) {
                    told.addAll(registered.get(themeId));
                }
                if (registered.get(-1) != null) {
                    told.addAll(registered.get(-1));
                }
            }
        }
        DownloadTaskInfo info = new DownloadTaskInfo();
        info.errorCode = state;
        if (task != null) {
            info.url = task.getUrl();
            info.totalBytes = (int) task.getTotalSize();
            info.downloadedBytes = (int) task.getDownloadedSize();
            info.fileName = task.getFileName();
            info.savePath = task.getSaveDir();
        }
        for (TaskStateListener listener : told) {
            listener.onTaskStateChanged(themeId, info);
        }
    }

    private static String md5(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }
}
