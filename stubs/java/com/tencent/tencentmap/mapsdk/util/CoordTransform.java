// Stand-in for the map SDK's coordinate helpers: the search answers' large values are spherical
// Mercator metres; these turn them into degrees.
package com.tencent.tencentmap.mapsdk.util;

public final class CoordTransform {
    private static final double HALF = 20037508.342789244;

    private CoordTransform() {
    }

    public static double toTileX(int meters) {
        return meters / HALF;
    }

    public static double toTileY(int meters) {
        return meters / HALF;
    }

    public static double tileXToLng(double x) {
        return x * 180.0;
    }

    public static double tileYToLat(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y * Math.PI)) - Math.PI / 2);
    }
}
