package com.tencent.tms.remote.config;

import android.content.Context;

import com.tencent.tms.qube.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Resource files that the application unpacks from its assets into its files directory.
 */
public final class RemoteFileHelper {
    private RemoteFileHelper() {
    }

    public static File getFile(Context context, String path) {
        return FileUtils.getFile(context, path);
    }

    /** Copies the asset to the file (making its directory); false when it cannot. */
    public static boolean copyAsset(Context context, String assetPath, File target) {
        InputStream in = null;
        OutputStream out = null;
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            in = context.getAssets().open(assetPath);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            target.delete();
            return false;
        } finally {
            FileUtils.closeStreams(in, out);
        }
    }
}
