package com.tencent.tms.qube.memory;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;

/** Lets the app's components drop what they cache for screens that are no longer shown. */
public final class MemoryManager {
    private static MemoryManager instance;
    private final Context context;

    private MemoryManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized MemoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new MemoryManager(context);
        }
        return instance;
    }

    /** Tells the application (and the callbacks registered with it) that its UI is hidden. */
    public void release() {
        if (context instanceof Application) {
            ((Application) context).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        }
    }
}
