package com.tencent.qlauncher.home;

import android.content.Intent;
import java.net.URISyntaxException;

/**
 * An external app asked to be told about its notification: the intent it gave (as a URI) is sent
 * to its package as a broadcast.
 */
final class NotifyExternalAppTask implements Runnable {
    final LauncherManagerRefined manager;
    final String packageName;
    final String intentUri;

    NotifyExternalAppTask(LauncherManagerRefined manager, String packageName, String intentUri) {
        this.manager = manager;
        this.packageName = packageName;
        this.intentUri = intentUri;
    }

    @Override
    public final void run() {
        try {
            Intent intent = Intent.parseUri(intentUri, 0);
            if (packageName != null) {
                intent.setPackage(packageName);
            }
            manager.appContext.sendBroadcast(intent);
        } catch (URISyntaxException e) {
            // A malformed URI is dropped.
        }
    }
}
