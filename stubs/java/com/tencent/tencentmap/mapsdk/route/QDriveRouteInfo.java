// Stand-in for the map SDK's drive route: its segments (QDriveRouteSegment), its points (GeoPoint),
// its length in metres and its time in minutes.
package com.tencent.tencentmap.mapsdk.route;

import java.util.ArrayList;
import java.util.List;

public class QDriveRouteInfo {
    public List routeSegmentList = new ArrayList();
    public List routeNodeList = new ArrayList();
    public int distance;
    public int time;
}
