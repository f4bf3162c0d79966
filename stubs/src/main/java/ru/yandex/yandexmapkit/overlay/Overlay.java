// Stand-in for Yandex MapKit's Overlay (ru.yandex.yandexmapkit.overlay), which no registry here
// serves; written for this project from the app's callers (ui/feature/map/yandex/**).
package ru.yandex.yandexmapkit.overlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

/**
 * A layer of items over the map, drawn by its renderer. Overlays of a lower priority are drawn
 * first, under the others.
 */
public class Overlay {
    private final MapController mapController;
    private final List<OverlayItem> items = new ArrayList<>();
    private IRender render;
    private byte priority;

    public Overlay(MapController mapController) {
        this.mapController = mapController;
    }

    public void setIRender(IRender render) {
        this.render = render;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public byte getPriority() {
        return priority;
    }

    public void addOverlayItem(OverlayItem item) {
        items.add(item);
    }

    /** The overlay's own list: what is removed from it leaves the map. */
    public List<OverlayItem> getOverlayItems() {
        return items;
    }

    public void clearOverlayItems() {
        items.clear();
    }

    /** The items to draw now, in drawing order. */
    public List<OverlayItem> prepareDraw() {
        return new ArrayList<>(items);
    }

    /**
     * Draws the items with the renderer and notes where each went: its drawable's bounds, taken
     * around its point (or its intrinsic size centred there when the renderer set none).
     */
    public void draw(Canvas canvas) {
        if (render == null) {
            return;
        }
        for (OverlayItem item : prepareDraw()) {
            render.draw(canvas, item);
            Drawable drawable = item.getDrawable();
            if (item.getGeoPoint() == null || drawable == null) {
                item.screenBounds.setEmpty();
                continue;
            }
            ScreenPoint point = mapController.getScreenPoint(item.getGeoPoint());
            Rect bounds = drawable.copyBounds();
            if (bounds.isEmpty()) {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                bounds.set(-w / 2, -h / 2, w - w / 2, h - h / 2);
            }
            bounds.offset((int) point.getX(), (int) point.getY());
            item.screenBounds.set(bounds);
        }
    }

    /** The topmost item drawn at (x, y), or null. */
    public OverlayItem itemAt(int x, int y) {
        for (int n = items.size() - 1; n >= 0; n--) {
            OverlayItem item = items.get(n);
            if (item.screenBounds.contains(x, y)) {
                return item;
            }
        }
        return null;
    }
}
