// Stand-in for the map SDK's controller: moves and zooms the MapView (no animation).
package com.tencent.tencentmap.mapsdk.map;

public class MapController {
    private final MapView map;

    MapController(MapView map) {
        this.map = map;
    }

    public void setZoom(int zoom) {
        map.zoom = Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), zoom));
        map.invalidate();
    }

    public boolean zoomIn() {
        setZoom(map.zoom + 1);
        return true;
    }

    public boolean zoomOut() {
        setZoom(map.zoom - 1);
        return true;
    }

    public void animateTo(GeoPoint point) {
        map.center = new GeoPoint(point.getLatitudeE6(), point.getLongitudeE6());
        map.invalidate();
    }

    /** Centres on the span's middle at the largest zoom level that shows it in the view. */
    public void zoomToSpan(GeoPoint a, GeoPoint b) {
        animateTo(new GeoPoint((a.getLatitudeE6() + b.getLatitudeE6()) / 2, (a.getLongitudeE6() + b.getLongitudeE6()) / 2));
        double span = Math.max(Math.abs(a.getLongitudeE6() - b.getLongitudeE6()), Math.abs(a.getLatitudeE6() - b.getLatitudeE6())) / 1e6;
        int width = Math.max(1, Math.min(map.getWidth(), map.getHeight()));
        int zoom = map.getMaxZoomLevel();
        while (zoom > map.getMinZoomLevel() && span / 360.0 * 256.0 * Math.pow(2, zoom) > width) {
            zoom--;
        }
        setZoom(zoom);
    }
}
