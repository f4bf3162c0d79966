// Stand-in for Yandex MapKit's IRender (ru.yandex.yandexmapkit.overlay), which no registry here
// serves; written for this project from the app's callers (ui/feature/map/yandex/path/PathRender).
package ru.yandex.yandexmapkit.overlay;

import android.graphics.Canvas;

/**
 * Draws the items of an overlay.
 */
public interface IRender {
    void draw(Canvas canvas, OverlayItem item);
}
