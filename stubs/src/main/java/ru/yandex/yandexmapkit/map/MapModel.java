// Stand-in for the map state that Yandex MapKit's MapController.getMapModel() gives; no registry
// here serves MapKit. Written for this project from the app's callers (ru/yandex/TileDownloader).
package ru.yandex.yandexmapkit.map;

/**
 * The map's centre in world coordinates (CoordConversion: 2^30 units across).
 */
public class MapModel {
    private int x;
    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** Set by the MapController when the map moves. */
    public void setCenter(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
