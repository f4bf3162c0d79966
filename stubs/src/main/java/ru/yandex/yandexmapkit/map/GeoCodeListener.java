// Stand-in for Yandex MapKit's GeoCodeListener (ru.yandex.yandexmapkit.map), which no registry
// here serves; written for this project from the app's callers (ru/yandex/GeoCodeDownloadHandler).
package ru.yandex.yandexmapkit.map;

/**
 * Takes the answer of a geocoding request: the address found, or null when the request failed.
 */
public interface GeoCodeListener {
    void onFinishGeoCode(GeoCode geoCode);
}
