/*
 * Sends chains of load tasks to the server one task at a time. execute counts the chain as
 * running, skips a head task and sends the first real task. Each request carries its task and the
 * chain's stop flag in its extra data, so the success or failure callback can report to the
 * listener and then send task.next. A chain ends when send reaches a null task, which lowers
 * runningChains; canRequest is true only while no chain is open. One shared instance is built on
 * the application context.
 */
package com.tencent.qlauncher.operate;

import TRom.FolderMsg;

import android.content.Context;

import com.qq.a.a.WupPacket;
import com.tencent.qlauncher.operate.util.OptMsgConverter;
import com.tencent.tms.remote.wup.base.BaseWupHandler;
import com.tencent.tms.remote.wup.util.WupUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.wup.QRomWupReqExtraData;

/**
 * Loads operate messages from the server: each task asks servant "qubeoperate", function
 * "getFolderMsg" for num messages of a folder and position from offset on (values iFolderId,
 * eMsgPos, iOffset, iNum). The answer holds iTotalNum, iMsgNum and the messages as stMsg0,
 * stMsg1, ... A chain of tasks is sent one after another; every result goes to the listener.
 */
final class DropRunnable extends BaseWupHandler {
    private static final String EXTRA_TASK = "opt_load_task";
    private static final long TIMEOUT_MS = 30000L;
    private static DropRunnable instance;

    private OpenAnimListener listener;
    /** Chains started and not yet finished. */
    private int runningChains;

    /**
     * The application context is used so that the long-lived instance holds no activity.
     */
    private DropRunnable(Context context) {
        super(1);
        init(context.getApplicationContext());
    }

    static synchronized DropRunnable getInstance(Context context) {
        if (instance == null) {
            instance = new DropRunnable(context);
        }
        return instance;
    }

    final void setListener(OpenAnimListener listener) {
        this.listener = listener;
    }

    /** False while a chain is still being sent. */
    final synchronized boolean canRequest() {
        return runningChains == 0;
    }

    static CloseAnimListener createTask(int folderId, int position, int offset, int num, HoverListener params) {
        return new CloseAnimListener(false, folderId, position, offset, num, params);
    }

    /**
     * A task that sends nothing and heads a chain. With stopOnFailure, a failed task ends the
     * chain; otherwise the next task is sent anyway.
     */
    final CloseAnimListener createHeadTask(boolean stopOnFailure, HoverListener params) {
        // When the caller gives a params object, the flag is put into that same object.
        HoverListener headParams = params == null ? new HoverListener() : params;
        headParams.put("extra_stop_on_failure", Boolean.valueOf(stopOnFailure));
        // Folder and position are -1, and offset and num are 0: a head is never sent.
        return new CloseAnimListener(true, -1, -1, 0, 0, headParams);
    }

    final void execute(CloseAnimListener task) {
        synchronized (this) {
            runningChains++;
        }
        // Only a head can turn on stop-on-failure; a bare task runs with false, and the tasks
        // after it still follow.
        boolean stopOnFailure = task.head
                && ((Boolean) task.params.get("extra_stop_on_failure", Boolean.FALSE)).booleanValue();
        // A head with no next reaches send(null) and closes its chain at once.
        send(task.head ? task.next : task, stopOnFailure);
    }

    private void send(CloseAnimListener task, boolean stopOnFailure) {
        // The chain's end: this is the only place where runningChains drops, once per chain.
        if (task == null) {
            synchronized (this) {
                runningChains--;
            }
            return;
        }
        WupPacket request = WupUtils.createRequest("qubeoperate", "getFolderMsg", "iFolderId", Integer.valueOf(task.folderId));
        request.put("eMsgPos", Integer.valueOf(task.position));
        request.put("iOffset", Integer.valueOf(task.offset));
        request.put("iNum", Integer.valueOf(task.num));
        QRomWupReqExtraData extra = new QRomWupReqExtraData();
        // The callbacks read the task and the flag back from here; no per-request state is kept in
        // this class.
        extra.addWupReqExtraData(EXTRA_TASK, task);
        extra.addWupReqExtraData("extra_stop_on_failure", Boolean.valueOf(stopOnFailure));
        // A negative id means the request was not sent. It is handled like a server failure, so
        // the listener hears of it and the chain goes on or stops.
        if (sendRequest(0, request, TIMEOUT_MS, false, extra) < 0) {
            onWupFailed(-1, 0, -1, "request not encoded", extra);
        }
    }

    @Override
    public final boolean onWupSuccess(int requestId, byte[] response, int operType, QRomWupReqExtraData extra) {
        CloseAnimListener task = (CloseAnimListener) extra.getWupExtraData(EXTRA_TASK);
        int totalNum;
        List msgs = new ArrayList();
        try {
            WupPacket packet = new WupPacket();
            packet.decode(response);
            // A missing iTotalNum reads as 0, and a missing iMsgNum gives no messages.
            Integer total = (Integer) packet.get("iTotalNum");
            Integer count = (Integer) packet.get("iMsgNum");
            totalNum = total == null ? 0 : total.intValue();
            for (int i = 0; count != null && i < count.intValue(); i++) {
                FolderMsg msg = (FolderMsg) packet.get("stMsg" + i);
                // Messages without stNotifyMsg are dropped, so there may be fewer items than
                // iMsgNum.
                if (msg != null && msg.stNotifyMsg != null) {
                    msgs.add(msg);
                }
            }
        } catch (RuntimeException ex) {
            // A decode or cast error turns into onWupFailed, so the listener gets onLoadFailed and
            // the chain goes on as for a failure.
            return onWupFailed(requestId, operType, -1, ex.toString(), extra);
        }
        List items = OptMsgConverter.buildFolderOptMsgs(task.folderId, task.position, msgs);
        if (listener != null) {
            // The listener gets the task's own request values. It is told before the next task is
            // sent, so results arrive in chain order.
            listener.onLoaded(task.folderId, task.position, task.offset, task.num, totalNum,
                    items == null ? new ArrayList() : items, task.params);
        }
        // Each task follows the flag that its chain's head set.
        send(task.next, ((Boolean) extra.getWupExtraData("extra_stop_on_failure")).booleanValue());
        return true;
    }

    @Override
    public final boolean onWupFailed(int requestId, int operType, int errorCode, String reason, QRomWupReqExtraData extra) {
        CloseAnimListener task = (CloseAnimListener) extra.getWupExtraData(EXTRA_TASK);
        if (listener != null) {
            listener.onLoadFailed(task.folderId, task.position, task.offset, task.num, task.params);
        }
        boolean stopOnFailure = ((Boolean) extra.getWupExtraData("extra_stop_on_failure")).booleanValue();
        // With the flag set, send(null) ends the chain; without it, the next task goes out after a
        // failure too.
        send(stopOnFailure ? null : task.next, stopOnFailure);
        return true;
    }
}
