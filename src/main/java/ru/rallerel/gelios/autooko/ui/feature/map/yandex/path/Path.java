package ru.rallerel.gelios.autooko.ui.feature.map.yandex.path;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import ru.yandex.yandexmapkit.overlay.OverlayItem;
import ru.yandex.yandexmapkit.utils.GeoPoint;
import ru.yandex.yandexmapkit.utils.ScreenPoint;

/**
 *
 * Класс для хранения данных трека.
 *
 */
public class Path extends OverlayItem {
    // точки трека
    public ArrayList<GeoPoint> geoPoint = new ArrayList<>();
    // экранные координаты точек трека
    public ArrayList<ScreenPoint> screenPoint = new ArrayList<>();

    /**
     * Constructor of Path
     * @param geoPoint The first geo point of the path
     * @param drawable The drawable that represents the start of the path
     */
    public Path(final GeoPoint geoPoint, final Drawable drawable) {
        // The super position only anchors the item. The drawn track comes from geoPoint, and
        // screenPoint is rebuilt from it before each draw.
        super(geoPoint, drawable);
    }

}
