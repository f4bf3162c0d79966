/*
 * Draws a Marker so that its anchor sits on the screen point of its geographic position. It sets
 * anchor-relative bounds on the icon, shifts them to the screen point, draws, and then puts the
 * relative bounds back.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.overlay.OverlayIRender;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

public class MarkerRender extends OverlayIRender {

    /**
     * Scratch rectangle shared by all renderer instances; it holds the relative bounds only for
     * the length of one draw call.
     */
    private static final Rect mRect = new Rect();
    MapController mMapController;

    public MarkerRender(MapController mapController) {
        this.mMapController = mapController;
    }

    @Override
    public void draw(Canvas canvas, OverlayItem overlayItem) {

        Marker marker = (Marker) overlayItem;
        Drawable drawable = marker.getDrawable();
        ScreenPoint point = mMapController.getScreenPoint(overlayItem.getGeoPoint());

        final int x = (int) point.getX();
        final int y = (int) point.getY();

        final int iconWidth = marker.getDrawable().getIntrinsicWidth();
        final int iconHeight = marker.getDrawable().getIntrinsicHeight();
        Rect pattern = new Rect(0, 0, iconWidth, iconHeight);
        // For a 40x60 icon anchored at 0.5,1 the bounds become -20,-60,20,0, so the bottom centre
        // lands on the point.
        pattern.offset(-(int) (marker.getAnchorU() * iconWidth), -(int) (marker.getAnchorV() * iconHeight));
        marker.getDrawable().setBounds(pattern);

        canvas.save();
        drawable.copyBounds(mRect);
        drawable.setBounds(mRect.left + x, mRect.top + y, mRect.right + x, mRect.bottom + y);
        drawable.draw(canvas);
        drawable.setBounds(mRect);
        canvas.restore();
    }
}
