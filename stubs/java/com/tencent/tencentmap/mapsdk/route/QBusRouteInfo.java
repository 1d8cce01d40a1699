// Stand-in for the map SDK's bus route: its segments (QBusRouteSegment), its points (GeoPoint),
// its length in metres and its time in minutes.
package com.tencent.tencentmap.mapsdk.route;

import java.util.ArrayList;
import java.util.List;

public class QBusRouteInfo {
    public List routeSegmentList = new ArrayList();
    public List routeNodeList = new ArrayList();
    public int distance;
    public int time;
}
