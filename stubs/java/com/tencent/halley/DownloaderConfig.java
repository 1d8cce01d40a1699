// Stand-in for the downloader SDK's configuration: how many tasks run at once.
package com.tencent.halley;

public final class DownloaderConfig {
    public final int maxTasks;
    public final int maxThreadsPerTask;

    public DownloaderConfig(int maxTasks, int maxThreadsPerTask) {
        this.maxTasks = Math.max(1, maxTasks);
        this.maxThreadsPerTask = Math.max(1, maxThreadsPerTask);
    }
}
