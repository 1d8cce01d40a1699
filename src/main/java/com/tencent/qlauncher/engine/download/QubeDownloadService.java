/*
 * Bound service whose binder is a DownloadServiceStub, so binding clients get the download request
 * interface backed by this process's download manager.
 */
package com.tencent.qlauncher.engine.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.tms.qlauncher.engine.download.DownloadRequestStub;

public class QubeDownloadService extends Service {

    private final DownloadRequestStub binder = new DownloadServiceStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
