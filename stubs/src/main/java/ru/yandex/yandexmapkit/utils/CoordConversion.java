// Stand-in for Yandex MapKit's CoordConversion (ru.yandex.yandexmapkit.utils), which no registry
// here serves; written for this project from the app's callers (ru/yandex/GeoCodeDownloadHandler)
// and used by the stand-in's MapController.
package ru.yandex.yandexmapkit.utils;

/**
 * Spherical Mercator: the world is a square WORLD_SIZE units across, x growing east from longitude
 * -180 and y growing south from the top edge (latitude about 85.05).
 */
public final class CoordConversion {
    /** 2^30 units: a tile at zoom z is 2^(30 - z) units across. */
    public static final double WORLD_SIZE = 1 << 30;

    private CoordConversion() {
    }

    /**
     * The world coordinates of a geo point, written into out when it is given, else into a new
     * point.
     */
    public static ScreenPoint toXY(GeoPoint geoPoint, ScreenPoint out) {
        double x = (geoPoint.getLon() + 180.0) / 360.0 * WORLD_SIZE;
        double lat = Math.max(-85.05112878, Math.min(85.05112878, geoPoint.getLat()));
        double sin = Math.sin(Math.toRadians(lat));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * WORLD_SIZE;
        if (out == null) {
            return new ScreenPoint((float) x, (float) y);
        }
        out.x = (float) x;
        out.y = (float) y;
        return out;
    }
}
