package com.tencent.tms.remote.util;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** Files under the app's data folder, and closing streams quietly. */
public final class IoUtils {
    /** A file or folder under the app's files folder; a path ending in / names a folder, which is made. */
    public static File getDataFile(Context context, String path) {
        File file = new File(context.getFilesDir(), path);
        File dir = path.endsWith("/") ? file : file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }

    public static void closeStreams(Closeable in, Closeable out) {
        close(in);
        close(out);
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
