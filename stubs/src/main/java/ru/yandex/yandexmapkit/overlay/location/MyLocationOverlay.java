// Stand-in for Yandex MapKit's my-location overlay (ru.yandex.yandexmapkit.overlay.location), which
// no registry here serves; written for this project from the app's callers (YandexMapFragment).
package ru.yandex.yandexmapkit.overlay.location;

/**
 * Shows the phone's position on the map. The stand-in keeps whether it is enabled and visible; it
 * has no location source, so it never finds a position and never calls a listener.
 */
public class MyLocationOverlay {
    private boolean enabled;
    private boolean visible;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Moves the map to the phone's position; with no position known nothing moves. */
    public void findMe() {
    }

    /** No listener is ever kept, so there is none to remove. */
    public void removeMyLocationListener(OnMyLocationListener listener) {
    }
}
