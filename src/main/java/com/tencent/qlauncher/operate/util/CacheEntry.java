package com.tencent.qlauncher.operate.util;

import java.util.Map;

/**
 * One awaited package of PackageChangeCache: when it was put, its listener and its params.
 */
final class CacheEntry {
    long time;
    String key;
    CacheEntryListener listener;
    Map params;
}
