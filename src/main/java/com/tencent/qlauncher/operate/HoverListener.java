package com.tencent.qlauncher.operate;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values that travel with a load request and come back with its result.
 */
final class HoverListener {
    private final Map values = new HashMap();

    final void put(String key, Object value) {
        values.put(key, value);
    }

    /**
     * The stored value, or defValue when nothing is stored under key.
     */
    final Object get(String key, Object defValue) {
        Object value = values.get(key);
        return value == null ? defValue : value;
    }
}
