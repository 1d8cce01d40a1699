/*
 * Keeps theme records in memory, grouped by category number, each category an insertion-ordered
 * map from theme id to ThemeInfo. Category 0 holds the main list and category 1 temporary themes.
 * Several methods force those numbers whatever category they are passed, while findTheme,
 * removeTheme and containsTheme use the argument as given. Every method runs under one static
 * lock. markSelected and setSelectedDownloading change flags on the ThemeInfo2 entries of category
 * 0.
 */
package com.tencent.qlauncher.theme.controller;

import android.util.SparseArray;

import com.tencent.qlauncher.theme.core.ThemeInfo;
import com.tencent.qlauncher.theme.core.ThemeInfo2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ThemeCache {

    /**
     * Public and static, so one monitor covers every instance and any outside code that
     * synchronizes on it.
     */
    public static final byte[] LOCK = new byte[0];
    /**
     * Keys are category numbers. Values are raw LinkedHashMaps from boxed theme id to ThemeInfo,
     * kept in first-insertion order.
     */
    private final SparseArray themeMaps = new SparseArray();

    protected final ThemeInfo getCachedTheme(int id) {
        synchronized (LOCK) {
            ThemeInfo info = null;
            LinkedHashMap map = null;
            // SparseArray walks its keys in ascending order, so category 0 is searched before 1,
            // and its entry wins when an id is in both. Returns null when no map holds the id.
            for (int i = 0; i < themeMaps.size(); i++) {
                map = (LinkedHashMap) themeMaps.valueAt(i);
                if (null == map || map.size() <= 0) {
                    continue;
                }
                info = (ThemeInfo) map.get(id);
                if (null != info)
                    return info;
            }
            return info;
        }
    }

    protected final void putTheme(int category, ThemeInfo theme) {
        synchronized (LOCK) {
            // themes are always stored under category 0
            category = 0;
            LinkedHashMap map = (LinkedHashMap) themeMaps.get(category);
            if (null == map) {
                map = new LinkedHashMap();
                themeMaps.put(category, map);
            }
            int id = theme.id;
            // A theme whose id is already present replaces the old value but keeps the old
            // position in the order.
            map.put(id, theme);
        }
    }

    protected final ThemeInfo findTheme(int category, int themeId) {
        synchronized (LOCK) {
            ThemeInfo info;
            LinkedHashMap map = (LinkedHashMap) themeMaps.get(category);
            // An unknown or empty category gives null rather than an error.
            if (null == map || map.size() == 0) {
                info = null;
            } else {
                info = (ThemeInfo) map.get(themeId);
            }
            return info;
        }
    }

    protected final void clearTempThemes(int category) {
        synchronized (LOCK) {
            // temporary themes are always stored under category 1
            category = 1;
            LinkedHashMap themeMap = (LinkedHashMap) themeMaps.get(category);
            if (null != themeMap)
                themeMap.clear();
        }
    }

    protected final void removeTheme(int category, int themeId) {
        synchronized (LOCK) {
            LinkedHashMap themeMap = (LinkedHashMap) themeMaps.get(category);
            if (null != themeMap && themeMap.size() > 0)
                themeMap.remove(themeId);
        }
    }

    /**
     * Only ThemeInfo2 entries in category 0 change. The id is the theme now in use: its entry is
     * selected and used, every other entry neither.
     */
    protected final void markSelected(int id) {
        synchronized (LOCK) {
            final int category = 0;
            LinkedHashMap map = (LinkedHashMap) themeMaps.get(category);
            if (null == map || map.size() <= 0) {
                return;
            }

            // If id matches no entry, every ThemeInfo2 in category 0 ends up neither used nor
            // selected. Plain ThemeInfo entries carry no flags and are skipped.
            ThemeInfo info = null;
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                int key = ((Integer) iterator.next()).intValue();
                info = (ThemeInfo) map.get(key);
                if (null == info || !(info instanceof ThemeInfo2)) {
                    continue;
                }

                ((ThemeInfo2) info).used = info.id == id;
                if (info.id == id) {
                    ((ThemeInfo2) info).selected = true;
                    continue;
                }
                ((ThemeInfo2) info).selected = false;
            }
        }
    }

    /**
     * Sets the flag only on the first selected ThemeInfo2 in insertion order, because the loop
     * breaks there. If nothing is selected or category 0 is absent, nothing changes.
     */
    public final void setSelectedDownloading(boolean downloading) {
        synchronized (LOCK) {
            ThemeInfo info = null;
            LinkedHashMap map = (LinkedHashMap) themeMaps.get(0);
            if (null != map && map.size() > 0) {
                Iterator iterator = map.keySet().iterator();
                while (iterator.hasNext()) {
                    int key = ((Integer) iterator.next()).intValue();
                    info = (ThemeInfo) map.get(key);
                    if (null != info && info instanceof ThemeInfo2 && ((ThemeInfo2) info).selected) {
                        ((ThemeInfo2) info).downloading = downloading;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns null when category 0 is missing or empty. It returns an empty list when category 0
     * holds only plain ThemeInfo. The list itself is new, but the ThemeInfo2 objects in it are the
     * cached ones.
     */
    protected final List getThemeList(int category) {
        synchronized (LOCK) {
            category = 0;
            LinkedHashMap map = (LinkedHashMap) themeMaps.get(category);
            if (null == map || map.size() <= 0) {
                return null;
            }
            List list = new ArrayList();
            Iterator iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                int key = ((Integer) iterator.next()).intValue();
                ThemeInfo info = (ThemeInfo) map.get(key);
                if (null == info || !(info instanceof ThemeInfo2)) {
                    continue;
                }
                list.add((ThemeInfo2) info);
            }

            return list;
        }
    }

    protected final boolean containsTheme(int category, int themeId) {
        synchronized (LOCK) {
            ThemeInfo info;
            LinkedHashMap map = (LinkedHashMap) themeMaps.get(category);
            if (null == map || map.size() == 0) {
                info = null;
            } else {
                info = (ThemeInfo) map.get(themeId);
            }
            // Same lookup as findTheme, reduced to a yes or no.
            return info != null;
        }
    }

    protected final void replaceThemes(int category, List themeList) {
        synchronized (LOCK) {
            category = 0;
            LinkedHashMap themeMap = (LinkedHashMap) themeMaps.get(category);
            if (themeMap == null) {
                themeMap = new LinkedHashMap();
                themeMaps.put(category, themeMap);
            } else {
                themeMap.clear();
            }
            // The old contents are already cleared at this point, so passing null or an empty list
            // leaves category 0 empty. If the list repeats an id, the last value wins.
            if (themeList == null || themeList.isEmpty()) {
                return;
            }
            for (Iterator it = themeList.iterator(); it.hasNext(); ) {
                ThemeInfo theme = (ThemeInfo) it.next();
                themeMap.put(theme.id, theme);
            }
        }
    }

    protected final void addTempThemes(int category, List themeList) {
        synchronized (LOCK) {
            category = 1;
            LinkedHashMap themeMap = (LinkedHashMap) themeMaps.get(category);
            if (themeMap == null) {
                themeMap = new LinkedHashMap();
                themeMaps.put(category, themeMap);
            }
            // Unlike replaceThemes, existing temporary themes are kept and the new ones are added;
            // a repeated id overwrites the value in place.
            if (!themeList.isEmpty()) {
                for (Iterator it = themeList.iterator(); it.hasNext(); ) {
                    ThemeInfo theme = (ThemeInfo) it.next();
                    themeMap.put(theme.id, theme);
                }
            }
        }
    }
}
