package com.tencent.qlauncher.widget;

import android.text.TextUtils;

/**
 * A city for the weather query: its name, district, the weather service's post ID, and whether it
 * came from locating the device (rather than being chosen by the user).
 */
public class City {
    private final String city;
    private final String district;
    private final String postID;
    private final boolean isLocation;

    public City(String city, String district, String postID, boolean isLocation) {
        this.city = city;
        this.district = district;
        this.postID = postID;
        this.isLocation = isLocation;
    }

    public final String getCity() {
        return city;
    }

    public final String getDistrict() {
        return district;
    }

    public final String getPostID() {
        return postID;
    }

    public final boolean getIsLocation() {
        return isLocation;
    }

    /**
     * The name to show: the district when it differs from the city, otherwise the city.
     */
    public final String toSimpleString() {
        if (!TextUtils.isEmpty(district) && !TextUtils.equals(district, city)) {
            return district;
        }
        return city;
    }
}
