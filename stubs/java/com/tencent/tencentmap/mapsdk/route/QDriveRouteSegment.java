// Stand-in for the map SDK's drive route segment: what to do on it.
package com.tencent.tencentmap.mapsdk.route;

public class QDriveRouteSegment {
    public String description;
}
