// Stand-in for the map SDK's route answer: type 1 a bus plan, 3 a drive route (0 nothing found).
package com.tencent.tencentmap.mapsdk.route;

public class QRouteSearchResult {
    public int routeSearchResultType;
    public QBusRoutePlan busRoutePlanInfo;
    public QDriveRouteInfo driveRouteInfo;
}
