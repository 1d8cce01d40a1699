// Stand-in for the map SDK's route search: asks the map server (through HttpFetcher, so the
// stand-in server) for a bus or drive route between the two points, "?qt=route&mode=bus|drive
// &from=lat,lng&to=lat,lng&c=<city>", and builds the result from its JSON answer:
// {"routes":[{"distance":m,"time":min,"nodes":"lat,lng;...","segments":[{"type":t,"name":..,
// "stations":n,"desc":..}]}]}. Blocking; null when the server can't be reached.
package com.tencent.tencentmap.mapsdk.route;

import android.content.Context;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapAuthorizer;
import com.tencent.tencentmap.mapsdk.util.EncodedResponse;
import com.tencent.tencentmap.mapsdk.util.HttpFetcher;
import com.tencent.tencentmap.mapsdk.util.ResponseDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.List;

public class RouteSearch {
    public RouteSearch(Context context) {
        MapAuthorizer.checkAuth(context);
    }

    public QRouteSearchResult searchBusRoute(String city, QPlaceInfo start, QPlaceInfo end) throws Exception {
        JSONArray routes = ask("bus", city, start, end);
        if (routes == null) {
            return null;
        }
        QRouteSearchResult result = new QRouteSearchResult();
        result.routeSearchResultType = 1;
        result.busRoutePlanInfo = new QBusRoutePlan();
        for (int i = 0; i < routes.length(); i++) {
            JSONObject r = routes.getJSONObject(i);
            QBusRouteInfo info = new QBusRouteInfo();
            info.distance = r.getInt("distance");
            info.time = r.getInt("time");
            nodes(r, info.routeNodeList);
            JSONArray segments = r.getJSONArray("segments");
            for (int j = 0; j < segments.length(); j++) {
                JSONObject s = segments.getJSONObject(j);
                QBusRouteSegment segment = new QBusRouteSegment();
                segment.busRouteSegmentType = s.getInt("type");
                segment.name = s.optString("name");
                segment.stationNum = s.optInt("stations");
                segment.description = s.optString("desc");
                info.routeSegmentList.add(segment);
            }
            result.busRoutePlanInfo.routeList.add(info);
        }
        return result;
    }

    public QRouteSearchResult searchDriveRoute(String city, QPlaceInfo start, String endName, QPlaceInfo end) throws Exception {
        JSONArray routes = ask("drive", city, start, end);
        if (routes == null) {
            return null;
        }
        QRouteSearchResult result = new QRouteSearchResult();
        if (routes.length() > 0) {
            JSONObject r = routes.getJSONObject(0);
            result.routeSearchResultType = 3;
            result.driveRouteInfo = new QDriveRouteInfo();
            result.driveRouteInfo.distance = r.getInt("distance");
            result.driveRouteInfo.time = r.getInt("time");
            nodes(r, result.driveRouteInfo.routeNodeList);
            JSONArray segments = r.getJSONArray("segments");
            for (int j = 0; j < segments.length(); j++) {
                QDriveRouteSegment segment = new QDriveRouteSegment();
                segment.description = segments.getJSONObject(j).optString("desc");
                result.driveRouteInfo.routeSegmentList.add(segment);
            }
        }
        return result;
    }

    private static JSONArray ask(String mode, String city, QPlaceInfo start, QPlaceInfo end) throws Exception {
        if (start == null || start.point == null || end == null || end.point == null) {
            throw new IllegalArgumentException("route ends needed");
        }
        String url = "http://api.map.qq.com/?qt=route&mode=" + mode + "&from=" + text(start.point) + "&to=" + text(end.point)
                + "&c=" + URLEncoder.encode(city == null ? "" : city, "UTF-8");
        EncodedResponse response = HttpFetcher.fetch(url, "Android_SDK");
        if (response == null || response.data == null) {
            return null;
        }
        byte[] data = ResponseDecoder.decode(response.data);
        return new JSONObject(new String(data, response.charset)).getJSONArray("routes");
    }

    private static String text(GeoPoint p) {
        return p.getLatitudeE6() / 1e6 + "," + p.getLongitudeE6() / 1e6;
    }

    private static void nodes(JSONObject route, List out) {
        for (String node : route.optString("nodes").split(";")) {
            String[] f = node.split(",");
            if (f.length == 2) {
                out.add(new GeoPoint((int) Math.round(Double.parseDouble(f[0]) * 1e6), (int) Math.round(Double.parseDouble(f[1]) * 1e6)));
            }
        }
    }
}
