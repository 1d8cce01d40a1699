package com.tencent.qlauncher.search;

import java.util.Map;

/**
 * Search settings that come from the server. engineUrls maps an engine id to its search URL; it
 * stays null until a configuration names them, and the built-in engines are used meanwhile.
 */
public final class SearchDataManager {
    private static SearchDataManager instance;

    public Map engineUrls;

    public static synchronized SearchDataManager getInstance() {
        if (instance == null) {
            instance = new SearchDataManager();
        }
        return instance;
    }
}
