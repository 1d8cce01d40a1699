/*
 * Projects each non-null geo point to screen pixels and draws the one shared drawable there, then
 * lets the base overlay draw. The drawable's bounds give the size used to place it.
 */
package com.tencent.yiya.overlay;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;

/**
 * Draws one marker drawable at each point, its bottom centre on the point.
 */
public final class MarkerOverlay extends Overlay {
    private final Drawable marker;
    private final GeoPoint[] points;

    public MarkerOverlay(Drawable marker, MapView mapView, GeoPoint... points) {
        this.marker = marker;
        this.points = points;
    }

    @Override
    public final void draw(Canvas canvas, MapView mapView) {
        // One Point is reused for every marker, and toPixels overwrites it each time.
        Point point = new Point();
        int width = marker.getBounds().width();
        int height = marker.getBounds().height();
        for (GeoPoint p : points) {
            if (p == null) {
                continue;
            }
            mapView.getProjection().toPixels(p, point);
            canvas.save();
            // This offset puts the bounds' bottom centre on the pixel: a 40x60 marker at (200,
            // 300) is drawn from (180, 240). save and restore keep each shift from adding to the
            // next.
            canvas.translate(point.x - width / 2, point.y - height);
            marker.draw(canvas);
            canvas.restore();
        }
        super.draw(canvas, mapView);
    }
}
