package ru.rallerel.gelios.autooko.ui.feature.map.osm.layers;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

/**
 * Google's map tiles: STANDARD the road map, SATELLITE the imagery, HYBRID the roads and labels
 * alone on a transparent ground, to be laid over the imagery. Zoom 0 to 20, 256-pixel tiles.
 */
public class GoogleMapProvider extends XYTileSource {
    public static final int STANDARD = 0;
    public static final int SATELLITE = 1;
    public static final int HYBRID = 2;

    private final String layer;

    public GoogleMapProvider(String name, int type) {
        super(name, 0, 20, 256, ".png", new String[]{
                "https://mt0.google.com/vt/",
                "https://mt1.google.com/vt/",
                "https://mt2.google.com/vt/",
                "https://mt3.google.com/vt/"
        });
        layer = type == SATELLITE ? "s" : type == HYBRID ? "h" : "m";
    }

    @Override
    public String getTileURLString(long pTileIndex) {
        return getBaseUrl() + "lyrs=" + layer
                + "&x=" + MapTileIndex.getX(pTileIndex)
                + "&y=" + MapTileIndex.getY(pTileIndex)
                + "&z=" + MapTileIndex.getZoom(pTileIndex);
    }
}
