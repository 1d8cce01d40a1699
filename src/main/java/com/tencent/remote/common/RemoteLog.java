package com.tencent.remote.common;

import android.content.Context;

import com.tencent.qlauncher.LauncherApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import qrom.component.log.QRomLog;

/**
 * Trace log of the remote process: each line goes to the log and, with its time, to the file
 * remote_trace.log in the app's files folder, from where TraceLogUploader sends it. The file
 * starts over once it passes 256 KB.
 */
public final class RemoteLog {
    public static final String FILE_NAME = "remote_trace.log";
    private static final long MAX_SIZE = 256 * 1024;

    private RemoteLog() {
    }

    public static void log(String tag, String msg) {
        QRomLog.trace(tag, msg);
        write(tag + ": " + msg);
    }

    public static void logException(String tag, Throwable e) {
        QRomLog.e(tag, e);
        write(tag + ": " + QRomLog.getStackTraceString(e));
    }

    public static File getLogFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    private static synchronized void write(String line) {
        Context context = LauncherApp.getInstance();
        if (context == null) {
            return;
        }
        File file = getLogFile(context);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, file.length() < MAX_SIZE);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
            out.write((time + " " + line + "\n").getBytes("UTF-8"));
        } catch (IOException e) {
            QRomLog.e("RemoteLog", e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
