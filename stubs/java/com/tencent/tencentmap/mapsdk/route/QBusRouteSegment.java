// Stand-in for the map SDK's bus route segment: type 0 walking, 1 bus, 2 subway; the line's name
// and the stations ridden.
package com.tencent.tencentmap.mapsdk.route;

public class QBusRouteSegment {
    public int busRouteSegmentType;
    public String name;
    public int stationNum;
    public String description;
}
