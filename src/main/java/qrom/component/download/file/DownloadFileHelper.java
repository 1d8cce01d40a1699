package qrom.component.download.file;

import android.content.Context;

import java.io.File;

/**
 * Files of the download manager's own: the partial files (".tmp") a transfer writes before the
 * download is complete.
 */
public final class DownloadFileHelper {
    private static final String PARTIAL_SUFFIX = ".tmp";

    private DownloadFileHelper() {
    }

    public static boolean isManagedFile(String fileName) {
        return fileName != null && fileName.endsWith(PARTIAL_SUFFIX);
    }

    public static boolean deleteFile(Context context, String path) {
        return path != null && new File(path).delete();
    }
}
