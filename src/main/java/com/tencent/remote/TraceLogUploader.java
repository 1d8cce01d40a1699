/*
 * Reads the whole trace log file as UTF-8 and wraps it in a trace-log request with the given user
 * info. It sends the request once through RemoteManager's sender as operation 111 and deletes the
 * file only when the send returns a non-negative id. A negative id keeps the file for the next
 * attempt.
 */
package com.tencent.remote;

import OPT.UserInfo;

import android.content.Context;

import com.qq.a.a.WupPacket;
import com.tencent.qlauncher.LauncherApp;
import com.tencent.remote.common.RemoteLog;
import com.tencent.remote.wup.request.WupRequestFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import qrom.component.log.QRomLog;

/**
 * Sends the remote trace log (RemoteLog's file) to the server when ACTION_UPLOAD_TRACELOG arrives,
 * then starts the file over. An empty or missing log sends nothing.
 */
final class TraceLogUploader {
    static final String ACTION_UPLOAD_TRACELOG = "com.tencent.remote.action.UPLOAD_TRACELOG";
    private static final String TAG = "TraceLogUploader";

    private TraceLogUploader() {
    }

    static void upload(UserInfo userInfo) {
        Context context = LauncherApp.getInstance();
        File file = RemoteLog.getLogFile(context);
        String log = read(file);
        if (log == null || log.length() == 0) {
            return;
        }
        WupPacket request = WupRequestFactory.createTraceLogRequest(userInfo, log);
        // reqType 0 travels with the request; requestWupNoRetry returns -1 when there is nothing
        // to send.
        int id = RemoteManager.getInstance().getWupManager().requestWupNoRetry(0, 111, request);
        QRomLog.i(TAG, "upload trace log, res = " + id);
        // Deletion depends only on this returned id; the server's answer goes to the sender's
        // response callbacks.
        if (id >= 0) {
            file.delete();
        }
    }

    private static String read(File file) {
        if (!file.exists()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Buffers the whole file in memory, which RemoteLog keeps near 256 KB by starting it
            // over.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A read error yields null, and upload then sends nothing.
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
