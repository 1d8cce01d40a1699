// Stand-in for the map SDK's map view: draws no map tiles (a plain background), keeps its centre,
// zoom level (3..18) and overlays, and draws the overlays over the background.
package com.tencent.tencentmap.mapsdk.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK's map view, this stub draws no map tiles, only its background with the overlays
 * on top; setBuiltInZoomControls, onResume, onPause and onStop do nothing here.
 */
public class MapView extends FrameLayout {
    int zoom = 10;
    GeoPoint center = new GeoPoint(0, 0);
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setBuiltInZoomControls(boolean on) {
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public int getZoomLevel() {
        return zoom;
    }

    public int getMaxZoomLevel() {
        return 18;
    }

    public int getMinZoomLevel() {
        return 3;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public void addOverlay(Overlay overlay) {
        overlays.add(overlay);
        invalidate();
    }

    public boolean removeOverlay(Overlay overlay) {
        boolean removed = overlays.remove(overlay);
        invalidate();
        return removed;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        overlays.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
            overlay.draw(canvas, this);
        }
    }
}
