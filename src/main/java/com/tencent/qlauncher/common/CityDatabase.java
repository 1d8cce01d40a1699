package com.tencent.qlauncher.common;

import com.tencent.launcher.R;
import com.tencent.qlauncher.LauncherApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The cities the weather city picker offers: the list of major cities (resource
 * weather_city_list, entries "name,spelling"), searched by name or spelling.
 */
public final class CityDatabase {
    public final List cities = new ArrayList();

    public CityDatabase() {
        String[] lines = LauncherApp.getInstance().getResources().getStringArray(R.array.weather_city_list);
        for (String line : lines) {
            cities.add(CityItem.fromString(line));
        }
    }

    /**
     * The cities answering the query, in list order, at most max of them.
     */
    public final List<CityItem> search(String query, int max) {
        List<CityItem> result = new ArrayList<CityItem>();
        for (Object o : cities) {
            if (result.size() >= max) {
                break;
            }
            CityItem city = (CityItem) o;
            if (city.matches(query)) {
                result.add(city);
            }
        }
        return result;
    }
}
