// Stand-in for the map SDK's bus plan: the routes found (QBusRouteInfo).
package com.tencent.tencentmap.mapsdk.route;

import java.util.ArrayList;
import java.util.List;

public class QBusRoutePlan {
    public List routeList = new ArrayList();
}
