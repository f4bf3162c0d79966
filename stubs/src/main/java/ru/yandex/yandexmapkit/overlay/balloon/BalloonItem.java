// Stand-in for Yandex MapKit's BalloonItem (ru.yandex.yandexmapkit.overlay.balloon), which no
// registry here serves; written for this project from the app's callers (YandexMapFragment).
package ru.yandex.yandexmapkit.overlay.balloon;

import android.content.Context;

import ru.yandex.yandexmapkit.utils.GeoPoint;

/**
 * The text bubble of an overlay item at a geo point; it keeps its text.
 */
public class BalloonItem {
    private final GeoPoint geoPoint;
    private CharSequence text;

    public BalloonItem(Context context, GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }
}
