// Stand-in for the location SDK's location fix: the administrative names the launcher reads.
package com.tencent.map.geolocation;

public interface TencentLocation {
    String getCity();

    String getDistrict();
}
