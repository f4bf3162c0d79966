// Stand-in for Yandex MapKit's OverlayIRender (ru.yandex.yandexmapkit.overlay), which no registry
// here serves; written for this project from the app's callers (ui/feature/map/yandex/overlay/*Render).
package ru.yandex.yandexmapkit.overlay;

import android.graphics.Canvas;

/**
 * The base of an overlay's renderer: each subclass draws an item its own way.
 */
public abstract class OverlayIRender implements IRender {
    @Override
    public abstract void draw(Canvas canvas, OverlayItem item);
}
