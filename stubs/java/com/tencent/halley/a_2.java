// Stand-in for the downloader SDK's entry point (com.tencent.halley): keeps the app's context and
// the configuration that the downloader (DownloaderFactory) is then built with.
package com.tencent.halley;

import android.content.Context;

public final class a_2 {
    static Context context;
    static DownloaderConfig config = new DownloaderConfig(1, 1);

    private a_2() {
    }

    public static synchronized void a(Context context, String appId, String appKey, String channel, String uuid,
            DownloaderConfig config) {
        a_2.context = context == null ? null : context.getApplicationContext();
        if (config != null) {
            a_2.config = config;
        }
    }

    public static synchronized Context getContext() {
        return context;
    }

    public static synchronized DownloaderConfig getConfig() {
        return config;
    }
}
