// Stand-in for the map SDK's route end: a point (and its name, if any).
package com.tencent.tencentmap.mapsdk.route;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;

public class QPlaceInfo {
    public String name;
    public GeoPoint point;
}
