package ru.rallerel.gelios.autooko.ui.feature.map.osm.layers;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

/**
 * Wikimapia's map tiles; its servers are chosen by the tile's position (x % 4 + (y % 4) * 4).
 * Zoom 0 to 19, 256-pixel tiles.
 */
public class WikimapiaProvider extends XYTileSource {
    public WikimapiaProvider() {
        super("WikimapiaProvider", 0, 19, 256, "", new String[]{"http://i%d.wikimapia.org/"});
    }

    @Override
    public String getTileURLString(long pTileIndex) {
        int x = MapTileIndex.getX(pTileIndex);
        int y = MapTileIndex.getY(pTileIndex);
        int server = x % 4 + (y % 4) * 4;
        return String.format(java.util.Locale.ROOT, getBaseUrl(), server)
                + "?x=" + x + "&y=" + y + "&zoom=" + MapTileIndex.getZoom(pTileIndex)
                + "&type=map&lng=1";
    }
}
