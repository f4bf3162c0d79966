package ru.rallerel.gelios.autooko.ui.feature.map.yandex.path;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.overlay.Overlay;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.GeoPoint;

/**
 *
 * Класс для реализации отрисовки маршрута движения из точек.
 *
 */
public class PathOverlay extends Overlay {

    MapController mMapController;
    Context mContext;
    Path path;
    PathRender pathRender;

    /**
     * Constructor of PathOverlay
     *
     * @param mapController The map controller
     * @param color         The color you want in the path
     * @param widthPx       The width of the path in px
     */
    public PathOverlay(final MapController mapController, final int color, final int widthPx) {
        super(mapController);
        mMapController = mapController;
        mContext = mapController.getContext();

        pathRender = new PathRender(mapController, color, widthPx);
        setIRender(pathRender);
        // This Path is the overlay's only item. The renderer strokes only screenPoint, so this (0,
        // 0) anchor and drawable do not shape the track.
        path = new Path(new GeoPoint(0, 0), mContext.getResources().getDrawable(android.R.drawable.btn_star));
        addOverlayItem(path);
    }

    /**
     * Add a geo point
     *
     * @param geoPoint The geo point
     */
    public void addGeoPoint(final GeoPoint geoPoint) {
        path.geoPoint.add(geoPoint);
    }

    /**
     * Returns the live list, not a copy, so changes to it show on the next draw.
     */
    public ArrayList<GeoPoint> getItems() {
        return path.geoPoint;
    }

    @Override
    public void setPriority(final byte zIndex) {
        super.setPriority(zIndex);
        // Keeps the single item's priority equal to the overlay's.
        path.setPriority(zIndex);
    }

    @Override
    public List<OverlayItem> prepareDraw() {
        final List<OverlayItem> retList = new ArrayList<OverlayItem>();

        // Screen points are rebuilt from geo points on every draw so they follow pans and zooms.
        // Clearing first keeps both lists the same length and order.
        path.screenPoint.clear();
        for (GeoPoint geoPoint : path.geoPoint) {
            path.screenPoint.add(mMapController.getScreenPoint(geoPoint));
        }
        retList.add(path);

        return retList;
    }

    @Override
    public void clearOverlayItems() {
        // Empties both point lists in place before the base class clears its items.
        getItems().clear();
        path.screenPoint.clear();
        super.clearOverlayItems();
    }
}
