// Stand-in for the downloader SDK's factory: one downloader per process, after initialization.
package com.tencent.halley.downloader;

public final class DownloaderFactory {
    private static a_2 downloader;

    private DownloaderFactory() {
    }

    public static synchronized a_2 getDownloader() throws com.tencent.halley.common.a_2 {
        if (com.tencent.halley.a_2.getContext() == null) {
            throw new com.tencent.halley.common.a_2("downloader SDK not initialized");
        }
        if (downloader == null) {
            downloader = new a_2(com.tencent.halley.a_2.getConfig().maxTasks);
        }
        return downloader;
    }
}
