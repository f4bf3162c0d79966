// Stand-in for Yandex MapKit's MapLayer (ru.yandex.yandexmapkit.map), which no registry here
// serves; written for this project from the app's callers (YandexMapFragment, ru/yandex/TileManager).
package ru.yandex.yandexmapkit.map;

/**
 * A layer of the map (scheme, satellite, ...), as the map server's startup answer lists them.
 */
public class MapLayer {
    /** The layer's id: the type of its tiles. */
    public int id;
    public String name;
    /** The layer's name in tile requests. */
    public String requestName;
    /** A layer of service data (vector tiles) rather than pictures. */
    public boolean isService;
    public boolean isAllowNightMode;
    /** A layer whose tiles come from the app, never from the server. */
    public boolean isCustom;
    /** The newest version of the layer's tiles. */
    public int version;
}
