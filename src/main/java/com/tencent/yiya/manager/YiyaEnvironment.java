package com.tencent.yiya.manager;

/** The assistant's environment: the same holder as AppContextHolder, under the name the manager uses. */
final class YiyaEnvironment {
    static AppContextHolder getInstance() {
        return AppContextHolder.getInstance();
    }
}
