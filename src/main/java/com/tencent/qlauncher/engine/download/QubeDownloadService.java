package com.tencent.qlauncher.engine.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class QubeDownloadService extends Service {

    private final DownloadServiceBase binder = new DownloadServiceStub(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
