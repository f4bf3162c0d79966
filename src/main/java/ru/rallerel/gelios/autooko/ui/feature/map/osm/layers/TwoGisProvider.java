/*
 * Map tile source that reads 256-pixel tiles at zoom 0 to 18 from ten numbered hosts of a public
 * tile server, with no file extension.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.osm.layers;

import org.osmdroid.tileprovider.tilesource.XYTileSource;
import org.osmdroid.util.MapTileIndex;

public class TwoGisProvider extends XYTileSource {
    public TwoGisProvider() {
        super("TwoGisProvider", 0, 18, 256, null, new String[]{
                "https://tile0.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile1.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile2.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile3.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile4.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile5.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile6.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile7.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile8.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1",
                "https://tile9.maps.2gis.com/tiles?x={x}&y={y}&z={z}&v=1"
        });
    }


    /**
     * Each call takes a base URL from the inherited getBaseUrl, which in osmdroid picks one of the
     * ten hosts at random, then fills the placeholders; e.g. zoom 3, x 5, y 2 yields the query
     * x=5&y=2&z=3&v=1.
     */
    @Override
    public String getTileURLString(long pTileIndex) {
        return getBaseUrl()
                .replace("{z}", MapTileIndex.getZoom(pTileIndex) + "")
                .replace("{x}", MapTileIndex.getX(pTileIndex) + "")
                .replace("{y}", MapTileIndex.getY(pTileIndex) + "");
    }
}
