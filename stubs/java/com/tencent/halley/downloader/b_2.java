// Stand-in for the downloader SDK's task: downloads url into saveDir/name over HTTP on a worker
// thread (into name.tmp, resuming with a Range request, renamed when complete) and reports each
// step to its callback.
package com.tencent.halley.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public final class b_2 {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final a_2 owner;
    private final String url;
    private final String id;
    private final String name;
    private final String saveDir;
    private final String mimeType;
    private final c_2 callback;
    private final Map headers = new LinkedHashMap();
    private volatile long totalSize;
    private volatile long receivedSize;
    private volatile long speed;
    private volatile e_2 state = e_2.PENDING;
    private volatile int errorCode;
    private volatile String errorMsg = "";
    private volatile boolean running;
    private int taskType;

    b_2(a_2 owner, String url, String id, String name, String saveDir, String mimeType, c_2 callback,
            long totalSize) {
        this.owner = owner;
        this.url = url;
        this.id = id;
        this.name = name;
        this.saveDir = saveDir;
        this.mimeType = mimeType;
        this.callback = callback;
        this.totalSize = totalSize;
    }

    /** Adds a request header. */
    public void a(String key, String value) {
        headers.put(key, value);
    }

    public String a_5() {
        return id;
    }

    public String b_5() {
        return url;
    }

    public String c_5() {
        return saveDir;
    }

    /** The saved file's name. */
    public String d_3() {
        return name;
    }


    public long a_3() {
        return totalSize;
    }

    public long b_3() {
        return receivedSize;
    }

    /** Bytes per second of the running transfer. */
    public long c_3() {
        return speed;
    }

    /** Percent done, 0 to 100. */
    public int d() {
        return totalSize > 0 ? (int) (receivedSize * 100 / totalSize) : 0;
    }

    public e_2 a_4() {
        return state;
    }

    public int c() {
        return errorCode;
    }

    public String f() {
        return errorMsg;
    }

    public boolean c_6() {
        return state == e_2.COMPLETE;
    }

    public int a_8() {
        return taskType;
    }

    /** Pauses the transfer; b_6 resumes it. */
    public void a_6() {
        if (state == e_2.COMPLETE || state == e_2.DELETED) {
            return;
        }
        running = false;
        state = e_2.PAUSED;
        callback.onTaskPausedSubloop(this);
        post(e_2.PAUSED);
    }

    /** Starts or resumes the transfer. */
    public synchronized void b_6() throws com.tencent.halley.downloader.e.a_2 {
        if (state == e_2.DELETED) {
            throw new com.tencent.halley.downloader.e.a_2("task deleted");
        }
        if (running || state == e_2.COMPLETE) {
            return;
        }
        running = true;
        state = e_2.PENDING;
        post(e_2.PENDING);
        owner.submit(new Runnable() {
            public void run() {
                download();
            }
        });
    }

    void delete() {
        running = false;
        state = e_2.DELETED;
    }

    private void download() {
        if (!running) {
            return;
        }
        state = e_2.STARTED;
        callback.onTaskStartedSubloop(this);
        post(e_2.STARTED);
        File dir = new File(saveDir);
        File tmp = new File(dir, name + ".tmp");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            long offset = tmp.exists() ? tmp.length() : 0L;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            for (Object o : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                connection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new java.io.IOException("http status " + code);
            }
            if (code == 200) {
                offset = 0;
            }
            long length = connection.getContentLength();
            if (length > 0) {
                totalSize = offset + length;
            }
            receivedSize = offset;
            state = e_2.DOWNLOADING;
            callback.onTaskDetectedSubloop(this);
            post(null);
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(tmp, offset > 0);
            byte[] buffer = new byte[16384];
            long start = System.currentTimeMillis();
            long startSize = receivedSize;
            long lastReport = 0;
            int n;
            try {
                while (running && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    receivedSize += n;
                    long now = System.currentTimeMillis();
                    if (now > start) {
                        speed = (receivedSize - startSize) * 1000 / (now - start);
                    }
                    if (now - lastReport >= 500) {
                        lastReport = now;
                        callback.onTaskReceivedSubloop(this);
                        post(e_2.DOWNLOADING);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!running) {
                return;
            }
            File target = new File(dir, name);
            target.delete();
            if (!tmp.renameTo(target)) {
                throw new java.io.IOException("can't rename " + tmp);
            }
            if (totalSize <= 0) {
                totalSize = receivedSize;
            }
            running = false;
            state = e_2.COMPLETE;
            callback.onTaskCompletedSubloop(this);
            post(e_2.COMPLETE);
        } catch (Exception ex) {
            if (!running) {
                return;
            }
            running = false;
            errorCode = -1;
            errorMsg = String.valueOf(ex.getMessage());
            state = e_2.FAILED;
            callback.onTaskFailedSubloop(this);
            post(e_2.FAILED);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Hands the step to the callback on the main thread; null is "size detected". */
    private void post(final e_2 step) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (step == null) {
                    callback.onTaskDetectedMainloop(b_2.this);
                    return;
                }
                switch (step) {
                    case PENDING:
                        callback.onTaskPendingMainloop(b_2.this);
                        break;
                    case STARTED:
                        callback.onTaskStartedMainloop(b_2.this);
                        break;
                    case DOWNLOADING:
                        callback.onTaskReceivedMainloop(b_2.this);
                        break;
                    case PAUSED:
                        callback.onTaskPausedMainloop(b_2.this);
                        break;
                    case FAILED:
                        callback.onTaskFailedMainloop(b_2.this);
                        break;
                    case COMPLETE:
                        callback.onTaskCompletedMainloop(b_2.this);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
