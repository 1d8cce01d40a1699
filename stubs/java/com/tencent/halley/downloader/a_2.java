// Stand-in for the downloader SDK's task manager: keeps the process's tasks and runs them on a
// small pool of worker threads (b_2 does the HTTP transfer).
package com.tencent.halley.downloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a_2 {
    private final List tasks = new ArrayList();
    private final ExecutorService executor;

    a_2(int maxTasks) {
        executor = Executors.newFixedThreadPool(maxTasks);
    }

    /**
     * Builds a task (not yet started). The name is the saved file's name in saveDir; a totalSize
     * of -1 means unknown until the server tells.
     */
    public b_2 a(String url, String id, String name, String type, String fileName, String extra, String saveDir,
            String mimeType, c_2 callback, boolean wifiOnly, long totalSize) throws com.tencent.halley.downloader.e.a_2 {
        if (url == null || url.length() == 0) {
            throw new com.tencent.halley.downloader.e.a_2("url is empty");
        }
        if (saveDir == null || saveDir.length() == 0) {
            throw new com.tencent.halley.downloader.e.a_2("save dir is empty");
        }
        String file = fileName != null && fileName.length() > 0 ? fileName : name;
        if (file == null || file.length() == 0) {
            file = url.substring(url.lastIndexOf('/') + 1);
        }
        return new b_2(this, url, id, file, saveDir, mimeType, callback, totalSize);
    }

    /** Adds the task and starts it; no task (one that could not be built) is refused. */
    public void a(b_2 task) throws com.tencent.halley.downloader.e.a_2 {
        if (task == null) {
            throw new com.tencent.halley.downloader.e.a_2("no task");
        }
        synchronized (tasks) {
            if (!tasks.contains(task)) {
                tasks.add(task);
            }
        }
        task.b_6();
    }

    /** Every task, finished or not (a copy that the caller may walk). */
    public List a() {
        synchronized (tasks) {
            return new ArrayList(tasks);
        }
    }

    /** The finished tasks. */
    public List b() {
        List done = new ArrayList();
        synchronized (tasks) {
            for (Object o : tasks) {
                if (((b_2) o).c_6()) {
                    done.add(o);
                }
            }
        }
        return done;
    }

    /** Stops and forgets the task, with its file when deleteFile is set. */
    public void a(b_2 task, boolean deleteFile) {
        if (task == null) {
            return;
        }
        synchronized (tasks) {
            tasks.remove(task);
        }
        task.delete();
        if (deleteFile) {
            new File(task.c_5(), task.d_3()).delete();
            new File(task.c_5(), task.d_3() + ".tmp").delete();
        }
    }

    void submit(Runnable r) {
        executor.execute(r);
    }
}
