// Stand-in for Yandex MapKit's OverlayManager (ru.yandex.yandexmapkit), which no registry here
// serves; written for this project from the app's callers (YandexMapFragment).
package ru.yandex.yandexmapkit;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import ru.yandex.yandexmapkit.overlay.OnOverlayItemListener;
import ru.yandex.yandexmapkit.overlay.Overlay;
import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.overlay.location.MyLocationOverlay;

/**
 * The overlays shown over a map, drawn from the lowest priority up, and the my-location overlay.
 */
public class OverlayManager {
    private final List<Overlay> overlays = new ArrayList<>();
    private final MyLocationOverlay myLocation = new MyLocationOverlay();

    public MyLocationOverlay getMyLocation() {
        return myLocation;
    }

    public void addOverlay(Overlay overlay) {
        if (!overlays.contains(overlay)) {
            overlays.add(overlay);
        }
    }

    public void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    private List<Overlay> byPriority() {
        List<Overlay> sorted = new ArrayList<>(overlays);
        sorted.sort(Comparator.comparingInt(Overlay::getPriority));
        return sorted;
    }

    void draw(Canvas canvas) {
        for (Overlay overlay : byPriority()) {
            overlay.draw(canvas);
        }
    }

    /** Hands a tap at (x, y) to the listener of the topmost item there; whether one took it. */
    boolean onTap(int x, int y) {
        List<Overlay> sorted = byPriority();
        for (int n = sorted.size() - 1; n >= 0; n--) {
            OverlayItem item = sorted.get(n).itemAt(x, y);
            if (item != null && item.getOverlayItemListener() != null) {
                OnOverlayItemListener listener = item.getOverlayItemListener();
                listener.onClick(item);
                return true;
            }
        }
        return false;
    }
}
