/*
 * Renderer that casts each overlay item to YandexMarker, works out its screen position and lets
 * the marker draw itself there.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.overlay.OverlayIRender;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

public class YandexMarkerRender extends OverlayIRender {

    private static final Rect mRect = new Rect();
    MapController mMapController;

    public YandexMarkerRender(MapController mapController) {
        this.mMapController = mapController;
    }

    @Override
    public void draw(Canvas canvas, OverlayItem overlayItem) {

        YandexMarker marker = (YandexMarker) overlayItem;
        ScreenPoint point = mMapController.getScreenPoint(overlayItem.getGeoPoint());
        // Coordinates are truncated to whole pixels; the marker applies its own anchor, rotation
        // and title around this point.
        marker.drawAt(canvas, (int) point.getX(), (int) point.getY());
    }
}
