package com.tencent.qlauncher.theme.download;

import android.content.Context;
import android.util.SparseArray;

import com.tencent.qlauncher.LauncherApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads of theme packages (type 1) and wallpapers: the state of each task by theme id,
 * and the listeners told when a task's state changes. A listener registered under id -1 hears
 * every task of its type.
 */
public final class ThemeDownloadManager {
    private static ThemeDownloadManager instance;
    final Context context;
    /** type -> (id -> state) */
    private final SparseArray<SparseArray<Byte>> states = new SparseArray<SparseArray<Byte>>();
    /** type -> (id -> listeners) */
    private final SparseArray<SparseArray<List<TaskStateListener>>> listeners = new SparseArray<SparseArray<List<TaskStateListener>>>();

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

    /** The state of the task of the id, -1 when there is none. */
    public final synchronized byte getStatus(int id, byte type) {
        SparseArray<Byte> byId = states.get(type);
        Byte state = byId == null ? null : byId.get(id);
        return state == null ? (byte) -1 : state.byteValue();
    }
}
