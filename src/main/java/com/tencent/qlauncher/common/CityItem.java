package com.tencent.qlauncher.common;

import android.text.TextUtils;

/**
 * A city of the weather city picker: its name, which also identifies it (the key), and its
 * spelling in Latin letters for the search, when known.
 */
public final class CityItem {
    private final String name;
    private final String spell;

    public CityItem(String name, String spell) {
        this.name = name;
        this.spell = spell == null ? "" : spell;
    }

    /**
     * A city from one entry "name" or "name,spelling" (the form of the history and of the city
     * list).
     */
    public static CityItem fromString(String line) {
        if (line == null) {
            return new CityItem("", "");
        }
        int comma = line.indexOf(',');
        if (comma < 0) {
            return new CityItem(line.trim(), "");
        }
        return new CityItem(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
    }

    public final String getName() {
        return name;
    }

    public final String getKey() {
        return name;
    }

    /**
     * Whether the city answers the query: its name contains it, or its spelling starts with it
     * (ignoring case).
     */
    public final boolean matches(String query) {
        if (TextUtils.isEmpty(query)) {
            return false;
        }
        return name.contains(query) || spell.toLowerCase().startsWith(query.toLowerCase());
    }

    @Override
    public final String toString() {
        return name;
    }
}
