// Stand-in for Yandex MapKit's GeoPoint (ru.yandex.yandexmapkit.utils), which no registry here
// serves; written for this project from the app's callers (ui/feature/map/yandex/**, ru/yandex/**).
package ru.yandex.yandexmapkit.utils;

/**
 * A point on the earth: latitude and longitude in degrees.
 */
public class GeoPoint {
    private final double lat;
    private final double lon;

    public GeoPoint(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public String toString() {
        return "GeoPoint{" + lat + ", " + lon + "}";
    }
}
