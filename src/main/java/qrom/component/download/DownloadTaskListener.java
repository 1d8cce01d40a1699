package qrom.component.download;

/**
 * Told of each change of a download's state or progress, on the main thread.
 */
public interface DownloadTaskListener {
    void onTaskStateChanged(DownloadTask task);
}
