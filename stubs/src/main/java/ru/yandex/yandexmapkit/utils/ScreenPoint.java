// Stand-in for Yandex MapKit's ScreenPoint (ru.yandex.yandexmapkit.utils), which no registry here
// serves; written for this project from the app's callers (ui/feature/map/yandex/**, ru/yandex/**).
package ru.yandex.yandexmapkit.utils;

/**
 * A point in pixels: on the map view's screen, or (from CoordConversion.toXY) in the world
 * coordinates of the whole map.
 */
public class ScreenPoint {
    float x;
    float y;

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
