// Stand-in for Yandex MapKit's OnMyLocationListener (ru.yandex.yandexmapkit.overlay.location),
// which no registry here serves; written for this project from the app's callers (YandexMapFragment).
package ru.yandex.yandexmapkit.overlay.location;

/**
 * Hears the phone's position change.
 */
public interface OnMyLocationListener {
    void onMyLocationChange(MyLocationItem myLocationItem);
}
