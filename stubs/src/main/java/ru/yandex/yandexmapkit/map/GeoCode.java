// Stand-in for Yandex MapKit's GeoCode (ru.yandex.yandexmapkit.map), which no registry here serves;
// written for this project from the app's callers (ru/yandex/GeoCodeDownloadHandler). The
// one-letter setters are the ones that caller uses.
package ru.yandex.yandexmapkit.map;

import ru.yandex.yandexmapkit.utils.GeoPoint;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

/**
 * An address the geocoder found: its kind, zoom, point (also in world coordinates), title and
 * subtitle.
 */
public class GeoCode {
    private String kind;
    private int zoom;
    private GeoPoint geoPoint;
    private ScreenPoint xy;
    private String title;
    private String subtitle;

    /** Sets the kind (house, street, ...). */
    public void a(String kind) {
        this.kind = kind;
    }

    /** Sets the zoom at which to show it. */
    public void a(int zoom) {
        this.zoom = zoom;
    }

    /** Sets its point. */
    public void a(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
    }

    /** Sets its point in world coordinates. */
    public void a(ScreenPoint xy) {
        this.xy = xy;
    }

    /** Sets the title. */
    public void b(String title) {
        this.title = title;
    }

    /** Sets the subtitle. */
    public void c(String subtitle) {
        this.subtitle = subtitle;
    }
}
