/*
 * Draws a track item as a single stroked polyline on the map canvas. It never projects geographic
 * points itself: it only reads the screen points already stored on the Path item, and
 * PathOverlay.prepareDraw refills them before drawing. Color and width are fixed at construction
 * and applied to a new anti-aliased stroke paint on every draw.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex.path;

import android.graphics.Canvas;
import android.graphics.Paint;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.overlay.IRender;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

/**
 *
 * Класс для отрисовки маршрута.
 *
 */
public class PathRender implements IRender {

    MapController mMapController;
    int widthPx;
    int color;

    /**
     * Constructor of PathRender
     *
     * @param mapController The map controller
     * @param color         The color you want in the path
     * @param widthPx       The width of the path in px
     */
    public PathRender(final MapController mapController, final int color, final int widthPx) {
        mMapController = mapController;
        this.color = color;
        this.widthPx = widthPx;
    }

    @Override
    public void draw(final Canvas canvas, final OverlayItem item) {
        // A new Paint on each call means no paint state carries over between draws. STROKE style
        // traces only the line and does not fill the enclosed area.
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(widthPx);
        paint.setColor(color);

        // The cast assumes every item given to this renderer is a Path. Any other OverlayItem type
        // would throw ClassCastException.
        final Path path = (Path) item;
        final android.graphics.Path currentPath = new android.graphics.Path();

        // With no screen points nothing is drawn. A single point produces only a moveTo, so no
        // segment appears.
        if (path.screenPoint != null && path.screenPoint.size() > 0) {
            final ScreenPoint firstPoint = path.screenPoint.get(0);
            currentPath.rewind();
            currentPath.moveTo(firstPoint.getX(), firstPoint.getY());
            // The loop starts at index 1 because index 0 was already used by moveTo. For example,
            // points A, B, C become moveTo(A), lineTo(B), lineTo(C).
            for (int i = 1; i < path.screenPoint.size(); i++) {
                final ScreenPoint screenPoint = path.screenPoint.get(i);
                currentPath.lineTo(screenPoint.getX(), screenPoint.getY());
            }
            canvas.drawPath(currentPath, paint);
        }

    }
}
