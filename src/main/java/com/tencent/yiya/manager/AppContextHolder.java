package com.tencent.yiya.manager;

import android.os.Handler;

import com.tencent.tms.plugin.PluginContext;

/**
 * The assistant's one context holder: the host's context (or the plug-in's TmsContext once set),
 * the host activity, the host's callback (SpreadHandleMessage's messages), the assistant's
 * configuration and its manager.
 */
public final class AppContextHolder extends PluginContext {
    private static final AppContextHolder instance = new AppContextHolder();

    private YiyaConfigManager configManager;
    private YiyaManager yiyaManager;

    public static AppContextHolder getInstance() {
        return instance;
    }

    /** A TmsContext (a page of its own, e.g. the hot news page) is also the holder's TmsContext. */
    public void init(android.content.Context context) {
        setBaseContext(context);
        if (context instanceof com.tencent.tms.mode.TmsContext) {
            setTmsContext((com.tencent.tms.mode.TmsContext) context);
        }
    }

    /** Made on first use from the current context. */
    public synchronized YiyaConfigManager getConfigManager() {
        if (configManager == null && getContext() != null) {
            configManager = new YiyaConfigManager(getContext());
        }
        return configManager;
    }

    public void ensureConfigLoaded() {
        getConfigManager();
    }

    public void setAppCallback(Handler.Callback callback) {
        setCallback(callback);
    }

    public void setYiyaManager(YiyaManager manager) {
        yiyaManager = manager;
    }

    /** Stops what the assistant is saying or listening to (an alarm rings). */
    public void clearPending() {
        if (yiyaManager != null) {
            yiyaManager.stopSpeechAndInput();
        }
    }

    public static YiyaManager getYiyaManager() {
        return instance.yiyaManager;
    }
}
