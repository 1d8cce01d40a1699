package com.tencent.tms.bridge;

import android.os.Handler;

/**
 * The host's side of a plug-in: the plug-in hands its messages to it (it is given to the plug-in
 * as its app callback) and PluginProxy asks it how to load the plug-in's classes.
 */
public interface EngineCallback extends Handler.Callback {

    /** The type of the hosted package: 0 for a module built into the host, 1 for one in a package of its own. */
    int getPackageType();

    /** 1 loads the plug-in through its own package's context (host mode); any other value through the host's. */
    default int getMode() {
        return getPackageType();
    }
}
