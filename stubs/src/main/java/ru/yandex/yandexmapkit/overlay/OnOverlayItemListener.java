// Stand-in for Yandex MapKit's OnOverlayItemListener (ru.yandex.yandexmapkit.overlay), which no
// registry here serves; written for this project from the app's callers (YandexMapFragment).
package ru.yandex.yandexmapkit.overlay;

/**
 * Hears taps on an overlay item.
 */
public interface OnOverlayItemListener {
    void onClick(OverlayItem item);
}
