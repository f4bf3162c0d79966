// Stand-in for Yandex MapKit's OverlayItem (ru.yandex.yandexmapkit.overlay), which no registry here
// serves; written for this project from the app's callers (ui/feature/map/yandex/**).
package ru.yandex.yandexmapkit.overlay;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import ru.yandex.yandexmapkit.overlay.balloon.BalloonItem;
import ru.yandex.yandexmapkit.utils.GeoPoint;

/**
 * Something shown on the map at a geo point with a drawable; it keeps what is set on it.
 */
public class OverlayItem {
    private GeoPoint geoPoint;
    private Drawable drawable;
    private byte priority;
    private OnOverlayItemListener listener;
    private BalloonItem balloonItem;
    /** Where the item was last drawn on the screen; its Overlay sets it. */
    final Rect screenBounds = new Rect();

    public OverlayItem(GeoPoint geoPoint, Drawable drawable) {
        this.geoPoint = geoPoint;
        this.drawable = drawable;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public void setOverlayItemListener(OnOverlayItemListener listener) {
        this.listener = listener;
    }

    public OnOverlayItemListener getOverlayItemListener() {
        return listener;
    }

    public void setBalloonItem(BalloonItem balloonItem) {
        this.balloonItem = balloonItem;
    }

    /** The item's bounds on the screen where it was last drawn; a tap inside them is its tap. */
    public Rect getRectBounds() {
        return new Rect(screenBounds);
    }
}
