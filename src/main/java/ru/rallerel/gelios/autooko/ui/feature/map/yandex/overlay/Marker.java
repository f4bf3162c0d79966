/*
 * Map overlay item that carries an anchor: the point of its icon, given as fractions of icon width
 * and height, that MarkerRender places on the item's geographic position.
 */
package ru.rallerel.gelios.autooko.ui.feature.map.yandex.overlay;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.GeoPoint;

public class Marker extends OverlayItem {

    /**
     * 0 means the left or top edge, 1 the right or bottom edge and 0.5 the middle; the anchor
     * defaults to 0,0, the icon's top-left corner.
     */
    public static final float ANCHOR_LEFT = 0.0f;
    public static final float ANCHOR_TOP = 0.0f;
    public static final float ANCHOR_RIGHT = 1.0f;
    public static final float ANCHOR_BOTTOM = 1.0f;
    public static final float ANCHOR_CENTER = 0.5f;

    protected float mAnchorU;
    protected float mAnchorV;

    public Marker(GeoPoint geoPoint, Drawable drawable) {
        super(geoPoint, drawable);
    }

    public void setAnchor(float u, float v) {
        mAnchorU = u;
        mAnchorV = v;
    }

    @Override
    public Rect getRectBounds() {
        int iconWidth = getDrawable().getIntrinsicWidth();
        int iconHeight = getDrawable().getIntrinsicHeight();

        return super.getRectBounds();
    }

    public float getAnchorU() {
        return mAnchorU;
    }

    public float getAnchorV() {
        return mAnchorV;
    }
}
