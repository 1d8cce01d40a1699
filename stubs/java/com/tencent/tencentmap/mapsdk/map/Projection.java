// Stand-in for the map SDK's projection: Web Mercator at the map's zoom level (256-pixel tiles),
// the map's centre in the middle of the view.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Point;

public class Projection {
    private final MapView map;

    Projection(MapView map) {
        this.map = map;
    }

    private static double worldX(double lng, double scale) {
        return (lng + 180.0) / 360.0 * scale;
    }

    private static double worldY(double lat, double scale) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * scale;
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) {
            out = new Point();
        }
        double scale = 256.0 * Math.pow(2, map.getZoomLevel());
        GeoPoint c = map.getMapCenter();
        double dx = worldX(point.getLongitudeE6() / 1e6, scale) - worldX(c.getLongitudeE6() / 1e6, scale);
        double dy = worldY(point.getLatitudeE6() / 1e6, scale) - worldY(c.getLatitudeE6() / 1e6, scale);
        out.set((int) Math.round(map.getWidth() / 2.0 + dx), (int) Math.round(map.getHeight() / 2.0 + dy));
        return out;
    }

    /** Metres at the equator as pixels at this zoom level. */
    public float metersToEquatorPixels(float meters) {
        return (float) (meters / (40075016.686 / (256.0 * Math.pow(2, map.getZoomLevel()))));
    }
}
