// Stand-in for Yandex MapKit's MyLocationItem (ru.yandex.yandexmapkit.overlay.location), which no
// registry here serves; written for this project from the app's callers (YandexMapFragment).
package ru.yandex.yandexmapkit.overlay.location;

/**
 * The phone's position as the map shows it. The stand-in has no location source, so none is
 * ever made.
 */
public class MyLocationItem {
}
