// Stand-in for the map SDK's route overlay: draws the shown route's nodes as a line over the map
// and, from showInfoWindow, marks the chosen segment's start.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.route.QBusRouteInfo;
import com.tencent.tencentmap.mapsdk.route.QDriveRouteInfo;

import java.util.List;

/**
 * This stub draws the route only as a line through its nodes; showInfoWindow puts a circle on the
 * node at that index rather than opening an info window.
 */
public class RouteOverlay extends Overlay {
    private List nodes;
    private int infoWindow = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public void setBusRouteInfo(QBusRouteInfo info) {
        nodes = info == null ? null : info.routeNodeList;
    }

    public void setDriveRouteInfo(QDriveRouteInfo info) {
        nodes = info == null ? null : info.routeNodeList;
    }

    public void showInfoWindow(int index) {
        infoWindow = index;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView) {
        if (nodes == null || nodes.size() < 2) {
            return;
        }
        paint.setColor(Color.rgb(0x22, 0x77, 0xcc));
        paint.setStrokeWidth(6);
        Point last = null;
        for (Object node : nodes) {
            Point p = mapView.getProjection().toPixels((GeoPoint) node, null);
            if (last != null) {
                canvas.drawLine(last.x, last.y, p.x, p.y, paint);
            }
            last = p;
        }
        if (infoWindow >= 0 && infoWindow < nodes.size()) {
            Point p = mapView.getProjection().toPixels((GeoPoint) nodes.get(infoWindow), null);
            canvas.drawCircle(p.x, p.y, 10, paint);
        }
    }
}
