package com.tencent.qlauncher.widget.city;

import android.text.TextUtils;

import com.tencent.qlauncher.widget.City;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a located city and district into a City for the weather query. Post IDs are looked up in
 * the table of cities this resolver knows (filled by register); a city it does not know gets an
 * empty post ID, and the caller then uses fallbackCity, which lets the weather service match by
 * name.
 */
public class CityResolver {
    private final Map<String, String> postIds = new HashMap<String, String>();

    public CityResolver() {
    }

    /**
     * Adds a known city (and district, which may equal the city) with its post ID.
     */
    public final void register(String city, String district, String postId) {
        postIds.put(key(city, district), postId);
    }

    private static String key(String city, String district) {
        return (city == null ? "" : city) + "|" + (district == null ? "" : district);
    }

    public final City resolveCity(String city, String district) {
        String postId = postIds.get(key(city, district));
        if (postId == null && !TextUtils.equals(city, district)) {
            postId = postIds.get(key(city, city));
        }
        return new City(city, district, postId == null ? "" : postId, true);
    }

    /**
     * A city named by the untrimmed location names; its post ID is the names joined, which the
     * weather service resolves by name.
     */
    public static City fallbackCity(String city, String district) {
        String c = city == null ? "" : city;
        String d = district == null ? "" : district;
        return new City(c, d, c + d, true);
    }
}
