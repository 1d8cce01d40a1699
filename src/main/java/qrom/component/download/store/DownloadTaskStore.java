package qrom.component.download.store;

import android.content.Context;

import qrom.component.download.DownloadTask;
import qrom.component.download.storage.DownloadTaskStorage;

/**
 * Finds a stored download task for the downloader's callbacks.
 */
public final class DownloadTaskStore {
    private DownloadTaskStore() {
    }

    public static DownloadTask findTask(Context context, String url) {
        return DownloadTaskStorage.queryByUrl(context, url);
    }
}
