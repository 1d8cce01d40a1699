// Stand-in for the map SDK's overlay: something a MapView holds and asks to draw over the map.
package com.tencent.tencentmap.mapsdk.map;

import android.graphics.Canvas;

public class Overlay {
    public void draw(Canvas canvas, MapView mapView) {
    }
}
