package com.tencent.yiya.manager;

import android.content.Context;

import com.tencent.tms.remote.wup.base.BaseWupManager;

import java.util.List;

import qrom.component.log.QRomLog;

/**
 * Sends the assistant's request packets to the WUP server (each a WupTask on a worker thread) and
 * hands the answer or the failure to its callback. cancelRequest drops the result of the request
 * that ran last.
 */
public final class YiyaWupManager {
    Context context;
    String guid = "";
    WupCallback callback;
    /** Whether failed requests reach the callback's onError. */
    boolean reportErrors = true;
    volatile WupTask currentTask;

    private List servers;
    private int nextReqId = 1;

    /** Sets what the requests carry: the server list, the guid, the context and the callback. */
    public void uploadRecords(List servers, String guid, Context context, WupCallback callback) {
        this.servers = servers;
        this.guid = guid == null ? "" : guid;
        this.context = context;
        this.callback = callback;
    }

    /** The server that the app's setting names. */
    String getServerUrl() {
        return BaseWupManager.getServerUrl();
    }

    /** Readies the manager for a user's request: its failure is reported. */
    public void prepare() {
        reportErrors = true;
    }

    public boolean isIdle() {
        WupTask task = currentTask;
        return task == null || !task.running;
    }

    /** Drops the running request's result. */
    public void cancelRequest() {
        WupTask task = currentTask;
        if (task != null) {
            task.running = false;
        }
    }

    public void cancelRequests() {
        cancelRequest();
    }

    public void reset() {
        cancelRequest();
    }

    public void release() {
        reset();
        callback = null;
    }

    /**
     * Encodes the packet and sends it on a worker thread; returns its request id, or -1 when the
     * packet can't be encoded. The delay is waited before sending.
     */
    public int send(final int operType, com.qq.a.a.WupPacket request, final long delayMs) {
        final int reqId;
        final byte[] data;
        synchronized (this) {
            reqId = nextReqId++;
        }
        try {
            request.setRequestId(reqId);
            data = request.encode();
        } catch (RuntimeException e) {
            QRomLog.e("YiyaWupManager", e);
            return -1;
        }
        // the task records itself as current when it runs (WupTask.send), so the end of one that
        // runs now doesn't stop this one before it starts
        final WupTask task = new WupTask(this, reqId, operType, data);
        new Thread("YiyaWup-" + reqId) {
            @Override
            public void run() {
                if (delayMs > 0) {
                    try {
                        Thread.sleep(delayMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (task.running) {
                    task.send();
                }
            }
        }.start();
        return reqId;
    }

    /** The answer packet from the server's bytes, or null when they are not one. */
    public static com.qq.a.a.WupPacket decodePacket(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            com.qq.a.a.WupPacket packet = new com.qq.a.a.WupPacket();
            packet.decode(data);
            return packet;
        } catch (Exception e) {
            QRomLog.e("YiyaWupManager", e);
            return null;
        }
    }

    /** Whether the phone speaks Chinese, the language the assistant's own servers answer in. */
    public static boolean isChineseVersion() {
        return java.util.Locale.CHINESE.getLanguage().equals(java.util.Locale.getDefault().getLanguage());
    }
}
