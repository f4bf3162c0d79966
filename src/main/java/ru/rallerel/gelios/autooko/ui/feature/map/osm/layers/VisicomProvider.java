package ru.rallerel.gelios.autooko.ui.feature.map.osm.layers;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

/**
 * Visicom's map tiles. They are numbered TMS-style, from the bottom row up, so y is flipped.
 * Zoom 0 to 19, 256-pixel tiles.
 */
public class VisicomProvider extends XYTileSource {
    public VisicomProvider() {
        super("VisicomProvider", 0, 19, 256, ".png", new String[]{
                "https://tms1.visicom.ua/2.0.0/planet3/base/",
                "https://tms2.visicom.ua/2.0.0/planet3/base/",
                "https://tms3.visicom.ua/2.0.0/planet3/base/",
                "https://tms4.visicom.ua/2.0.0/planet3/base/"
        });
    }

    @Override
    public String getTileURLString(long pTileIndex) {
        int zoom = MapTileIndex.getZoom(pTileIndex);
        int y = (1 << zoom) - 1 - MapTileIndex.getY(pTileIndex);
        return getBaseUrl() + zoom + "/" + MapTileIndex.getX(pTileIndex) + "/" + y + mImageFilenameEnding;
    }
}
