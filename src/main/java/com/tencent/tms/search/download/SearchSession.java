/*
 * Holds a mutable key and value, both null until set; the download bridge tags tasks with the key
 * and titles them with the value.
 */
package com.tencent.tms.search.download;

public final class SearchSession {
    private String key = null;
    private String value = null;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
