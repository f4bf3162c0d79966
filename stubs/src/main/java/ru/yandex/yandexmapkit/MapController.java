// Stand-in for Yandex MapKit's MapController (ru.yandex.yandexmapkit), which no registry here
// serves; written for this project from the app's callers (ui/feature/map/yandex/**, ru/yandex/**).
package ru.yandex.yandexmapkit;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.yandexmapkit.map.MapLayer;
import ru.yandex.yandexmapkit.map.MapModel;
import ru.yandex.yandexmapkit.map.Tile;
import ru.yandex.yandexmapkit.map.TiledSurface;
import ru.yandex.yandexmapkit.net.Downloader;
import ru.yandex.yandexmapkit.utils.CoordConversion;
import ru.yandex.yandexmapkit.utils.GeoPoint;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

/**
 * Moves and zooms its map view and converts geo points to the view's pixels (spherical Mercator,
 * 256-pixel tiles). It keeps what is set on it; moves take effect at once, without animation. It
 * has no map layers (those come from the map server's startup answer) and no tile storage.
 */
public class MapController {
    private static final float MIN_ZOOM = 0;
    private static final float MAX_ZOOM = 23;
    private static final int TILE_SIZE = 256;

    private final MapView mapView;
    private final OverlayManager overlayManager = new OverlayManager();
    private final TiledSurface tiledSurface;
    private final Downloader tileDownloader = new Downloader();
    private final MapModel mapModel = new MapModel();
    private final List<MapLayer> mapLayers = new ArrayList<>();
    private MapLayer currentMapLayer;
    private GeoPoint center = new GeoPoint(0, 0);
    private float zoom = 10;
    private boolean hdMode;

    MapController(MapView mapView) {
        this.mapView = mapView;
        this.tiledSurface = new TiledSurface(mapView);
        setCenter(center);
    }

    public Context getContext() {
        return mapView.getContext();
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public void setHDMode(boolean hdMode) {
        this.hdMode = hdMode;
    }

    public int getWidth() {
        return mapView.getWidth();
    }

    public int getHeight() {
        return mapView.getHeight();
    }

    private double pixelsPerUnit() {
        return TILE_SIZE * Math.pow(2, zoom) / CoordConversion.WORLD_SIZE;
    }

    /** Where a geo point is on the view, in pixels from its top left corner. */
    public ScreenPoint getScreenPoint(GeoPoint geoPoint) {
        ScreenPoint point = CoordConversion.toXY(geoPoint, null);
        double scale = pixelsPerUnit();
        return new ScreenPoint(
                (float) ((point.getX() - mapModel.getX()) * scale + getWidth() / 2.0),
                (float) ((point.getY() - mapModel.getY()) * scale + getHeight() / 2.0));
    }

    private void setCenter(GeoPoint geoPoint) {
        center = geoPoint;
        ScreenPoint xy = CoordConversion.toXY(geoPoint, null);
        mapModel.setCenter((int) xy.getX(), (int) xy.getY());
        mapView.postInvalidate();
    }

    private void setZoom(float zoom) {
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        mapView.postInvalidate();
    }

    public void zoomIn() {
        setZoom(zoom + 1);
    }

    public void zoomOut() {
        setZoom(zoom - 1);
    }

    public void setPositionNoAnimationTo(GeoPoint geoPoint) {
        setCenter(geoPoint);
    }

    public void setPositionAnimationTo(GeoPoint geoPoint) {
        setCenter(geoPoint);
    }

    public void setPositionAnimationTo(GeoPoint geoPoint, float zoom) {
        setZoom(zoom);
        setCenter(geoPoint);
    }

    /**
     * Zooms so that spans of latitude and longitude (degrees) fit in the view at the map's
     * centre; a span that is not positive sets no limit.
     */
    public void setZoomToSpan(double latSpan, double lonSpan) {
        int width = Math.max(1, getWidth());
        int height = Math.max(1, getHeight());
        float fit = MAX_ZOOM;
        if (lonSpan > 0) {
            fit = (float) Math.min(fit, log2(width * 360.0 / (TILE_SIZE * lonSpan)));
        }
        if (latSpan > 0) {
            double top = CoordConversion.toXY(new GeoPoint(center.getLat() + latSpan / 2, center.getLon()), null).getY();
            double bottom = CoordConversion.toXY(new GeoPoint(center.getLat() - latSpan / 2, center.getLon()), null).getY();
            double worldFraction = (bottom - top) / CoordConversion.WORLD_SIZE;
            fit = (float) Math.min(fit, log2(height / (TILE_SIZE * worldFraction)));
        }
        setZoom((float) Math.floor(fit));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    public List<MapLayer> getListMapLayer() {
        return mapLayers;
    }

    public void setCurrentMapLayer(MapLayer mapLayer) {
        currentMapLayer = mapLayer;
        mapView.postInvalidate();
    }

    public MapLayer getMapLayerByLayerId(int id) {
        for (MapLayer layer : mapLayers) {
            if (layer.id == id) {
                return layer;
            }
        }
        return null;
    }

    public boolean isNightMode() {
        return false;
    }

    /** The map's centre in world coordinates. */
    public MapModel getMapModel() {
        return mapModel;
    }

    /** Whether a tile at the map's whole zoom overlaps the view. */
    public boolean isTileVisible(Tile tile) {
        int z = Math.round(zoom);
        if (tile.zoom != z) {
            return false;
        }
        double tileUnits = CoordConversion.WORLD_SIZE / (1 << z);
        double left = tile.i * tileUnits;
        double top = tile.j * tileUnits;
        double halfWidth = getWidth() / 2.0 / pixelsPerUnit();
        double halfHeight = getHeight() / 2.0 / pixelsPerUnit();
        return left < mapModel.getX() + halfWidth && left + tileUnits > mapModel.getX() - halfWidth
                && top < mapModel.getY() + halfHeight && top + tileUnits > mapModel.getY() - halfHeight;
    }

    public Downloader getTileDownloader() {
        return tileDownloader;
    }

    public TiledSurface getTiledSurface() {
        return tiledSurface;
    }

    /**
     * The tile storage (the app's ru.yandex.TileManager, hence the type parameter). The stand-in
     * loads no tiles, so it has none.
     */
    public <T> T getTileStorage() {
        return null;
    }

    /** The map's API key; none is given to the stand-in. */
    public String getApiKey() {
        return null;
    }

    public void notifyRepaint() {
        mapView.postInvalidate();
    }
}
