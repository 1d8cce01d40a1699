/*
 * A process-wide singleton. When init runs in the process named after the package, it starts the
 * remote service by class name with remote_start_model set to 0; in any other process init does
 * nothing.
 */
package com.tencent.remote;

import android.content.Context;
import android.content.Intent;

/**
 * Run from the application's onCreate in every process: in the launcher's own (main) process it
 * starts the remote service (com.tencent.remote.QubeRemoteService) in its normal start mode.
 */
public final class RemoteInitializer {
    private static final String REMOTE_SERVICE = "com.tencent.remote.QubeRemoteService";
    private static RemoteInitializer instance;

    private final Context context;

    private RemoteInitializer(Context context) {
        // Falls back to the given context when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized RemoteInitializer getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is kept; contexts from later calls are ignored.
            instance = new RemoteInitializer(context);
        }
        return instance;
    }

    public void init() {
        if (!isMainProcess()) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, REMOTE_SERVICE);
        intent.putExtra("remote_start_model", 0);
        try {
            // A RuntimeException from startService, such as a refused background start, is
            // swallowed so application startup goes on.
            context.startService(intent);
        } catch (RuntimeException e) {
        }
    }

    private boolean isMainProcess() {
        String name = android.app.Application.getProcessName();
        // A null process name is treated as the main process.
        return name == null || name.equals(context.getPackageName());
    }
}
