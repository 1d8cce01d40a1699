/*
 * Map overlay that marks a geographic point with a faint blue disc whose radius is given in
 * meters, a stronger outline around it, and an optional icon rotated by a set angle. The setters
 * only store state. draw reads that state on each call, projects the point to pixels and converts
 * the radius, and draws nothing, not even the base overlay, until a center is set.
 */
package com.tencent.yiya.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.map.GeoPoint;
import com.tencent.tencentmap.mapsdk.map.MapView;
import com.tencent.tencentmap.mapsdk.map.Overlay;
import com.tencent.tencentmap.mapsdk.map.Projection;

public final class PulseOverlay extends Overlay {
    private GeoPoint center;
    private Paint paint;
    /**
     * Starts at zero, so before setRadius is called the disc and outline have no size.
     */
    private float radiusMeters = 0F;
    private float rotation;
    private Bitmap icon;
    private PaintFlagsDrawFilter drawFilter;

    public PulseOverlay(Bitmap icon) {
        paint = new Paint();
        this.icon = icon;
        // Clears no flags and forces antialiasing and bitmap filtering on while the icon is drawn.
        drawFilter = new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    public final void setCenter(GeoPoint center) {
        this.center = center;
    }

    public final void setRadius(float radius) {
        radiusMeters = radius;
    }

    public final void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public final void draw(Canvas canvas, MapView mapView) {
        if (center != null) {
            Projection projection = mapView.getProjection();
            Point point = projection.toPixels(center, null);

            paint.setAntiAlias(true);
            paint.setColor(Color.BLUE);

            float radiusPixels = projection
                    .metersToEquatorPixels(radiusMeters);
            paint.setStyle(Paint.Style.FILL);
            // setColor left alpha at 255; alpha 8 out of 255 makes the fill nearly transparent,
            // and the outline uses 100.
            paint.setAlpha(8);
            canvas.drawCircle(point.x, point.y, radiusPixels, paint);

            // circle outline
            paint.setStyle(Paint.Style.STROKE);
            paint.setAlpha(100);
            canvas.drawCircle(point.x, point.y, radiusPixels, paint);

            // Antialiasing is turned off on the paint, but the draw filter set below forces it
            // back on for the icon draw.
            paint.setAntiAlias(false);

            if (icon != null) {
                paint.setAlpha(255);

                // The canvas's previous filter is kept so it can be put back after the icon.
                DrawFilter df = canvas.getDrawFilter();
                canvas.setDrawFilter(drawFilter);

                canvas.save();
                // Rotation is in degrees around the projected point; save and restore keep it from
                // affecting later drawing.
                canvas.rotate(rotation, point.x, point.y);
                // Integer halves of the icon size center it on the point; for example, a 33×21
                // icon is offset by 16 and 10.
                canvas.drawBitmap(icon, point.x - icon.getWidth() / 2, point.y
                        - icon.getHeight() / 2, paint);
                canvas.restore();
                canvas.setDrawFilter(df);
            }

            super.draw(canvas, mapView);
        }
    }
}
