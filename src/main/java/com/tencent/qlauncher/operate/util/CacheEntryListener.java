package com.tencent.qlauncher.operate.util;

import java.util.Map;

/**
 * Told what happens to a package that PackageChangeCache awaits: it was put in the cache, it was
 * installed (and so removed from the cache), or its ten minutes ran out.
 */
public interface CacheEntryListener {

    void onCached(String packageName, Map params);

    void onRemoved(String packageName, Map params);

    void onExpired(String packageName, Map params);
}
